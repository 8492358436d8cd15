/*
 * Models an alarm schedule as a list of SchBean entries, each with a start and end time, several
 * int codes and a list of ActBean actions, and builds a default one-entry schedule. Both factory
 * methods return a bean with exactly one SchBean holding the same two actions. The one-argument
 * form works out a 24-hour window itself; the other takes the window and the rpt and wk values
 * from the caller.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class SoundLightAlarmSettingBean {
    private List<SchBean> sch;

    //动作
    public static class SchBean {
        private long start;
        private long end;
        private int rpt;//周期
        private int wk;//星期
        private int sta;//状态
        private int tri;//触发
        private List<ActBean> act;

        public List<ActBean> getAct() {
            return act;
        }

        public long getEnd() {
            return end;
        }

        public int getRpt() {
            return rpt;
        }

        public int getSta() {
            return sta;
        }

        public long getStart() {
            return start;
        }

        public int getTri() {
            return tri;
        }

        public int getWk() {
            return wk;
        }

        public void setAct(List<ActBean> act) {
            this.act = act;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public void setRpt(int rpt) {
            this.rpt = rpt;
        }

        public void setSta(int sta) {
            this.sta = sta;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public void setTri(int tri) {
            this.tri = tri;
        }

        public void setWk(int wk) {
            this.wk = wk;
        }

        public static class ActBean {
            private int tp;
            private int tm;
            /**
             * Boxed, unlike tp and tm, so an action can leave it unset; the default second action
             * stores null here.
             */
            private Integer md;
            public Integer getMd() {
                return md;
            }

            public int getTm() {
                return tm;
            }

            public int getTp() {
                return tp;
            }

            public void setMd(Integer md) {
                this.md = md;
            }

            public void setTm(int tm) {
                this.tm = tm;
            }

            public void setTp(int tp) {
                this.tp = tp;
            }
        }
    }

    public List<SchBean> getSch() {
        return sch;
    }

    public void setSch(List<SchBean> sch) {
        this.sch = sch;
    }

    /**
     * 获取默认设置，时间范围为当天
     *
     * @param day 状态
     */
    public static SoundLightAlarmSettingBean getDefaultBean(int day) {
        long currentTime = System.currentTimeMillis();
        // Integer division by 86,400,000 truncates the epoch time to the start of the current UTC
        // day, and the zone's raw offset is then subtracted. For an offset of +8 hours (28,800,000
        // ms), day0 lands 8 hours before that UTC midnight, which is local midnight. The raw
        // offset does not include daylight saving.
        long day0 = currentTime / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000) - TimeZone.getDefault().getRawOffset();
        SoundLightAlarmSettingBean alarmSettingBean = new SoundLightAlarmSettingBean();
        List<SchBean> schBeanList = new ArrayList<>();
        SchBean schBean = new SchBean();
        // Stored in seconds. End is day0 plus one day minus 1 ms, divided by 1000, so when day0 is
        // a whole second, end is start + 86,399.
        schBean.setStart(day0 / 1000);
        schBean.setEnd((day0 + 24 * 60 * 60 * 1000 - 1) / 1000);
        schBean.setSta(day);
        // These codes match the other overload, except rpt and wk, which that one takes as
        // arguments; tri is 5 in both.
        schBean.setRpt(2);
        schBean.setWk(127);
        schBean.setTri(5);

        SchBean.ActBean actBean = new SchBean.ActBean();
        actBean.setMd(1);
        actBean.setTm(10);
        actBean.setTp(2);

        final SchBean.ActBean secondActBean = new SchBean.ActBean();
        secondActBean.setTm(10);
        secondActBean.setTp(1);
        secondActBean.setMd(null);

        // Double-brace initialisation creates an anonymous ArrayList subclass. Inside a static
        // method it holds no outer instance, and it captures the two actions, which must therefore
        // be effectively final.
        schBean.setAct(new ArrayList<SchBean.ActBean>(){{
            add(actBean);
            add(secondActBean);
        }});
        schBeanList.add(schBean);
        alarmSettingBean.setSch(schBeanList);
        return alarmSettingBean;
    }

    public static SoundLightAlarmSettingBean getDefaultBean(int day,long start,long end,int rpt,int wk) {
        SoundLightAlarmSettingBean alarmSettingBean = new SoundLightAlarmSettingBean();
        List<SchBean> schBeanList = new ArrayList<>();
        SchBean schBean = new SchBean();
        // Values are stored as given, without the milliseconds-to-seconds conversion the
        // one-argument version applies.
        schBean.setStart(start);
        schBean.setEnd(end);
        schBean.setSta(day);
        schBean.setRpt(rpt);
        schBean.setWk(wk);
        schBean.setTri(5);

        SchBean.ActBean actBean = new SchBean.ActBean();
        actBean.setMd(1);
        actBean.setTm(10);
        actBean.setTp(2);

        final SchBean.ActBean secondActBean = new SchBean.ActBean();
        secondActBean.setTm(10);
        secondActBean.setTp(1);
        secondActBean.setMd(null);

        schBean.setAct(new ArrayList<SchBean.ActBean>(){{
            add(actBean);
            add(secondActBean);
        }});
        schBeanList.add(schBean);
        alarmSettingBean.setSch(schBeanList);
        return alarmSettingBean;
    }
}
