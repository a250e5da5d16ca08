/*
 * A mutable holder filled through its setters. titleIcon has only a getter, so it stays null here.
 * Defaults are enabled, a line shown, nothing selected and not expandable. Equality and the hash
 * depend only on the key, so list lookups such as indexOf find a row by its key, whatever its
 * other fields hold.
 */
package com.tencent.qqpimsecure.uilib.model;

import android.graphics.drawable.Drawable;

/**
 * The data of one settings row. preferenceViewType picks the row: 1 plain, 2 check box, 3 list,
 * 4 dialog, 5 group title, 6 and 9 check box with background, 7 radio, 8 expand, 10 plain with
 * background. Two models are equal when their keys are.
 */
public class PreferenceAdapterModel {
    private String key;
    private String title;
    private String summary;
    private byte preferenceViewType;
    private boolean checked;
    private boolean enabled = true;
    private boolean showLine = true;
    private boolean onCheckedNoClick;
    private int checkBoxType;
    private String[] entries;
    private String[] entryValues;
    /**
     * -1 means no entry is selected, and then getEntry returns null.
     */
    private int selectItemIndex = -1;
    private int[] icons;
    private int titlBG_ID;
    /**
     * Null means the row cannot expand; otherwise it holds whether the row is expanded.
     */
    private Boolean expand;
    private Drawable titleIcon;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public byte getPreferenceViewType() { return preferenceViewType; }
    public void setPreferenceViewType(byte type) { this.preferenceViewType = type; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isShowLine() { return showLine; }
    public void setShowLine(boolean showLine) { this.showLine = showLine; }
    public int getCheckBoxType() { return checkBoxType; }
    public void setCheckBoxType(int checkBoxType) { this.checkBoxType = checkBoxType; }
    public String[] getEntries() { return entries; }
    public void setEntries(String[] entries) { this.entries = entries; }
    public String[] getEntryValues() { return entryValues; }
    public void setEntryValues(String[] entryValues) { this.entryValues = entryValues; }
    public int getSelectItemIndex() { return selectItemIndex; }
    public void setSelectItemIndex(int index) { this.selectItemIndex = index; }
    public int[] getIcons() { return icons; }
    public void setIcons(int[] icons) { this.icons = icons; }
    public int getTitlBG_ID() { return titlBG_ID; }
    public void setTitlBG_ID(int id) { this.titlBG_ID = id; }
    public Drawable getTitleIcon() { return titleIcon; }

    /**
     * A checked row that ignores taps on it (a chosen mode of a group stays chosen).
     */
    public boolean isOnCheckedNoClick() { return onCheckedNoClick; }
    public void setOnCheckedNoClick(boolean value) { this.onCheckedNoClick = value; }

    /**
     * A row can expand once it has been given an expand state.
     */
    public boolean canExpand() { return expand != null; }
    public boolean isExpand() { return expand != null && expand.booleanValue(); }
    public void setIsExpand(boolean expand) { this.expand = Boolean.valueOf(expand); }

    /**
     * The text of the selected entry, or null when none is selected.
     */
    public String getEntry() {
        // For example, with three entries index 3 or -1 gives null, while index 2 returns the last
        // entry.
        if (entries == null || selectItemIndex < 0 || selectItemIndex >= entries.length) {
            return null;
        }
        return entries[selectItemIndex];
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PreferenceAdapterModel)) {
            return false;
        }
        String other = ((PreferenceAdapterModel) o).key;
        // Two models with null keys count as equal.
        return key == null ? other == null : key.equals(other);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal keys give equal hashes, and a null key hashes to 0.
        return key == null ? 0 : key.hashCode();
    }
}
