package com.ralsatra.android.filevault.model;

/**
 * Mutable display state for one album: a name and a path plus visible and selected flags, both
 * false until set.
 */
public final class AlbumState {
    private String name;
    private String path;
    private boolean visible;
    private boolean selected;

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    public final String getName() {
        return name;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
