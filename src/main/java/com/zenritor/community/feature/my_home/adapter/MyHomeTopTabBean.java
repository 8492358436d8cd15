package com.zenritor.community.feature.my_home.adapter;

/**
 * A tab of the smart-home page's top bar (connect / smart) and whether it is selected.
 */
public class MyHomeTopTabBean {
    private final String content;
    private boolean checked;

    public MyHomeTopTabBean(String content, boolean checked) {
        this.content = content;
        this.checked = checked;
    }

    public String getContent() {
        return content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
