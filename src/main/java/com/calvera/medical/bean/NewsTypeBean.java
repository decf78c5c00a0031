/*
 * Wraps one entry of a multi-type list: it holds a comment, an article or a list of likes, each
 * taken from NewNewsBean.ReturnurlBean. Its type field is reported through getItemType, which is
 * how the adapter picks the layout for the entry.
 */
package com.calvera.medical.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class NewsTypeBean implements Serializable, MultiItemEntity {
    private NewNewsBean.ReturnurlBean.CommentBean commentBean;
    private NewNewsBean.ReturnurlBean.ArticleBean articleBean;
    private List<NewNewsBean.ReturnurlBean.LikesBean> likesBean;
    /**
     * Defaults to 1, so an entry whose type is never set is treated as type 1.
     */
    private int type=1;

    public NewNewsBean.ReturnurlBean.CommentBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(NewNewsBean.ReturnurlBean.CommentBean commentBean) {
        this.commentBean = commentBean;
    }

    public NewNewsBean.ReturnurlBean.ArticleBean getArticleBean() {
        return articleBean;
    }

    public void setArticleBean(NewNewsBean.ReturnurlBean.ArticleBean articleBean) {
        this.articleBean = articleBean;
    }

    public List<NewNewsBean.ReturnurlBean.LikesBean> getLikesBean() {
        return likesBean;
    }

    public void setLikesBean(List<NewNewsBean.ReturnurlBean.LikesBean> likesBean) {
        this.likesBean = likesBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the same field as getType, so setType directly changes the view type that is
     * reported.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
