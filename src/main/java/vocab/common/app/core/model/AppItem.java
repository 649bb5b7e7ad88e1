/*
 * Fields are assigned only in the constructor, with getters and no setters, so an item cannot
 * change after it is built; the icon is kept as an int resource id, not a loaded drawable.
 */
package vocab.common.app.core.model;

/**
 * One app of the other-apps list: name, description, package to open and icon drawable.
 */
public class AppItem {
    private String name;
    private String description;
    private String packageName;
    private int imageResource;

    public AppItem(String name, String description, String packageName, int imageResource) {
        this.name = name;
        this.description = description;
        this.packageName = packageName;
        this.imageResource = imageResource;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getImageResource() {
        return imageResource;
    }
}
