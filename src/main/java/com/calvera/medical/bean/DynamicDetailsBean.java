/*
 * Maps one circle post with its comments and likes, nested under returnurl. ArticleBean extends
 * CircleBean's row type, so a post carries every list-row field plus userid. The classes hold data
 * only.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * One circle post (YKQ_XQ): success 200; article has the fields of a list row plus the
 * author's userid; comment and likes are the post's comments and the users who liked it.
 */
public class DynamicDetailsBean {
    /**
     * A primitive int, so it reads 0 when the field is absent.
     */
    private int success;
    private ReturnurlBean returnurl;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ReturnurlBean getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(ReturnurlBean returnurl) {
        this.returnurl = returnurl;
    }

    public static class ReturnurlBean {
        private ArticleBean article;
        /**
         * Inside this class, the unqualified CommentBean is the nested class below, not
         * com.calvera.medical.bean.CommentBean.
         */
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

        /** The post: a row of the circle list plus its author's userid. */
        public static class ArticleBean extends CircleBean.ReturnurlBean.ListBean {
            /**
             * The only field ArticleBean adds to the inherited row fields.
             */
            private String userid;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }

        /**
         * A comment row with its author's picture and name, the text and its time; it is unrelated
         * to the top-level CommentBean despite the shared name.
         */
        public static class CommentBean {
            private String pic;
            private String username;
            private String content;
            /**
             * A string, like the row's updatetime.
             */
            private String updatetime;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }
        }

        /**
         * Carries only the liker's picture and name; no user id or time is mapped.
         */
        public static class LikesBean {
            private String pic;
            private String username;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
