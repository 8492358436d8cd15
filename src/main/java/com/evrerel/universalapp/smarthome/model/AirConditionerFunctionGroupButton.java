/*
 * A button that holds a group of child buttons. It inherits every field of
 * AirConditionerAtomicButton and adds the list of buttons it contains plus group-level values: a
 * confirm title, disabled, normal and selected images, a title, a type, and a control key, control
 * value and request key. None of its methods add logic beyond storing and returning fields.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;
import java.util.List;

/**
 * 空调选择功能按钮的保存
 */
public class AirConditionerFunctionGroupButton extends AirConditionerAtomicButton implements Serializable{

    /**
     * The element type is the atomic button class, so a group can also hold other group buttons.
     * Null until setButtons is called.
     */
    private List<AirConditionerAtomicButton> buttons;

    /**
     * Title of the confirm step for the whole group, kept apart from the inherited single-button
     * titles.
     */
    private String groupButtonConfirmTitle;
    private String groupButtonDisImg;
    private String groupButtonNorImg;
    private String groupButtonSelImg;
    private String groupButtonTitle;
    private String groupButtonType;
    /**
     * Group-level control key and value; they are stored separately from the inherited
     * controlValue and controlIndex and are not linked to them here.
     */
    private String groupControlKey;
    private String groupControlValue;
    /**
     * Request key for the group, distinct from the inherited requestKey.
     */
    private String groupRequestKey;


    /**
     * Returns the stored list reference, so edits made by the caller change this group.
     */
    public List<AirConditionerAtomicButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<AirConditionerAtomicButton> buttons) {
        this.buttons = buttons;
    }

    public String getGroupButtonConfirmTitle() {
        return groupButtonConfirmTitle;
    }

    public void setGroupButtonConfirmTitle(String groupButtonConfirmTitle) {
        this.groupButtonConfirmTitle = groupButtonConfirmTitle;
    }

    public String getGroupButtonDisImg() {
        return groupButtonDisImg;
    }

    public void setGroupButtonDisImg(String groupButtonDisImg) {
        this.groupButtonDisImg = groupButtonDisImg;
    }

    public String getGroupButtonNorImg() {
        return groupButtonNorImg;
    }

    public void setGroupButtonNorImg(String groupButtonNorImg) {
        this.groupButtonNorImg = groupButtonNorImg;
    }

    public String getGroupButtonSelImg() {
        return groupButtonSelImg;
    }

    public void setGroupButtonSelImg(String groupButtonSelImg) {
        this.groupButtonSelImg = groupButtonSelImg;
    }

    public String getGroupButtonTitle() {
        return groupButtonTitle;
    }

    public void setGroupButtonTitle(String groupButtonTitle) {
        this.groupButtonTitle = groupButtonTitle;
    }

    public String getGroupButtonType() {
        return groupButtonType;
    }

    public void setGroupButtonType(String groupButtonType) {
        this.groupButtonType = groupButtonType;
    }

    public String getGroupControlKey() {
        return groupControlKey;
    }

    public void setGroupControlKey(String groupControlKey) {
        this.groupControlKey = groupControlKey;
    }

    public String getGroupControlValue() {
        return groupControlValue;
    }

    public void setGroupControlValue(String groupControlValue) {
        this.groupControlValue = groupControlValue;
    }

    public String getGroupRequestKey() {
        return groupRequestKey;
    }

    public void setGroupRequestKey(String groupRequestKey) {
        this.groupRequestKey = groupRequestKey;
    }
}
