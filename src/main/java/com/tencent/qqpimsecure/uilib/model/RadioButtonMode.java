/*
 * A mutable holder for one choice. The name, event code and selected state have setters, but the
 * image id has none, so it always stays -1, meaning no image.
 */
package com.tencent.qqpimsecure.uilib.model;

/**
 * One choice of a radio or multi-select dialog. An image id of -1 means no image.
 */
public class RadioButtonMode {
    private String radioButtonName;
    private String radioEventCode;
    private int radioButtonImageId = -1;
    private boolean selected;

    public String getRadioButtonName() {
        return radioButtonName;
    }

    public void setRadioButtonName(String radioButtonName) {
        this.radioButtonName = radioButtonName;
    }

    public String getRadioEventCode() {
        return radioEventCode;
    }

    public void setRadioEventCode(String radioEventCode) {
        this.radioEventCode = radioEventCode;
    }

    public int getRadioButtonImageId() {
        return radioButtonImageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
