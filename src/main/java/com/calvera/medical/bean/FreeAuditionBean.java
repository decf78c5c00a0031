package com.calvera.medical.bean;

import com.calvera.medical.Free.FreeBannerBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One free-audition section of Api.FREEMORE (a JSON array, parsed with fastjson): its colours
 * ("colour" is "hex,hex"), its subjects (ChildBeanX) and their videos (ChildBean).
 */
public class FreeAuditionBean {
    private String title;
    private String bgimage;
    private String scolor;
    private String notsscolor;
    private String colour;
    private List<ChildBeanX> child;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBgimage() {
        return bgimage;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }

    public String getScolor() {
        return scolor;
    }

    public void setScolor(String scolor) {
        this.scolor = scolor;
    }

    public String getNotsscolor() {
        return notsscolor;
    }

    public void setNotsscolor(String notsscolor) {
        this.notsscolor = notsscolor;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public List<ChildBeanX> getChild() {
        return child;
    }

    public void setChild(List<ChildBeanX> child) {
        this.child = child;
    }

    /**
     * A subject of the section. iteamType is the row type the adapter shows; check marks the
     * chosen subject.
     */
    public static class ChildBeanX implements MultiItemEntity {
        private String title;
        private String img;
        private String updatetime;
        private List<ChildBean> child;
        private boolean check;
        private int iteamType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getIteamType() {
            return iteamType;
        }

        public void setIteamType(int iteamType) {
            this.iteamType = iteamType;
        }

        @Override
        public int getItemType() {
            return iteamType;
        }

        /**
         * A free video of the subject; travels to PlayActivity in the "mianfeiList" extra, which
         * PlayActivity reads as FreeBannerBean.DataDTO rows, so it is one of those.
         */
        public static class ChildBean extends FreeBannerBean.DataDTO {
        }
    }
}
