package com.calvera.medical.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of Api.NEWMESSAGE: the new likes and comments on the user's posts.
 */
public class NewNewsBean {
    private int success;
    private List<ReturnurlBean> returnurl;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<ReturnurlBean> getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(List<ReturnurlBean> returnurl) {
        this.returnurl = returnurl;
    }

    public static class ReturnurlBean implements Serializable {
        private ArticleBean article;
        private List<CommentBean> comment;
        private List<LikesBean> likes;

        public ArticleBean getArticle() {
            return article;
        }

        public void setArticle(ArticleBean article) {
            this.article = article;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public List<LikesBean> getLikes() {
            return likes;
        }

        public void setLikes(List<LikesBean> likes) {
            this.likes = likes;
        }

        public static class ArticleBean implements Serializable {
            private Integer id;
            private String pic;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        public static class CommentBean implements Serializable {
            private String pic;
            private String userName;
            private String content;
            private String createtime;
            private String mobile;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        public static class LikesBean implements Serializable {
            private String pic;
            private String userName;
            private String createtime;
            private String mobile;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
