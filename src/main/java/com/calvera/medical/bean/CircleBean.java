package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.YKQ: the posts of a circle menu.
 */
public class CircleBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String thumb;
            private String video;
            private int isvote;
            private String address;
            private String city;
            private String corner;
            private String pic;
            private String username;
            private String updatetime;
            private String title;
            private String father_id;
            private String content;
            private String commentnums;
            private String votenums;
            private String jumpurl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public int getIsvote() {
                return isvote;
            }

            public void setIsvote(int isvote) {
                this.isvote = isvote;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCorner() {
                return corner;
            }

            public void setCorner(String corner) {
                this.corner = corner;
            }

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

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getFather_id() {
                return father_id;
            }

            public void setFather_id(String father_id) {
                this.father_id = father_id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCommentnums() {
                return commentnums;
            }

            public void setCommentnums(String commentnums) {
                this.commentnums = commentnums;
            }

            public String getVotenums() {
                return votenums;
            }

            public void setVotenums(String votenums) {
                this.votenums = votenums;
            }

            public String getJumpurl() {
                return jumpurl;
            }

            public void setJumpurl(String jumpurl) {
                this.jumpurl = jumpurl;
            }
        }
    }
}
