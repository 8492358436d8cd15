/*
 * Groups a house's scene rules into a common list of SceneInfoBean and a group list of
 * GroupSceneInfoBean. Both lists stay null until they are set.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

public class SceneInfo implements Serializable{


        private List<SceneInfoBean> common;
        private List<GroupSceneInfoBean> group;

        public List<SceneInfoBean> getCommon() {
            return common;
        }

        public void setCommon(List<SceneInfoBean> common) {
            this.common = common;
        }

        public List<GroupSceneInfoBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupSceneInfoBean> group) {
            this.group = group;
        }

}
