/*
 * Represents one node of a house's space tree. Each node carries its own name, type, uuid and
 * display fields, plus a list of child nodes of the same class, so one response object can
 * describe a whole hierarchy. transform turns a single node into a LocalSpaceTree built only from
 * its type, name and uuid.
 */
package com.zenritor.community.bean.remote.rsp;

import com.zenritor.community.bean.local.LocalSpaceTree;

import java.io.Serializable;
import java.util.List;

/*
 * 房间树 返回实体
 */

public class HouseSpaceTreeRsp implements Serializable {

    private static final long serialVersionUID = 1L;

    private String background;
    private String createTime;
    private String intelligentDegree;
    private int isDelete;
    private int isPreset;
    private String spaceName;
    private int type;
    private String updateTime;
    private long uuid;
    /**
     * Self-referential list that gives the tree its shape; when it is never set it stays null, so
     * code walking the tree must treat both null and an empty list as a leaf.
     */
    private List<HouseSpaceTreeRsp> children;

    public String getBackground() {
        return background;
    }

    public List<HouseSpaceTreeRsp> getChildren() {
        return children;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIntelligentDegree() {
        return intelligentDegree;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsPreset() {
        return isPreset;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUuid() {
        return uuid;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setChildren(List<HouseSpaceTreeRsp> children) {
        this.children = children;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIntelligentDegree(String intelligentDegree) {
        this.intelligentDegree = intelligentDegree;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsPreset(int isPreset) {
        this.isPreset = isPreset;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    /**
     * Converts only this node: children, background, times and flags are dropped, so transforming
     * a whole tree means calling this on each node and linking the results elsewhere. The
     * arguments are passed in LocalSpaceTree's constructor order: type, spaceName, uuid.
     */
    public LocalSpaceTree transform() {
        return new LocalSpaceTree(type, spaceName, uuid);
    }

}
