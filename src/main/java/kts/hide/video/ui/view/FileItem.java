/*
 * Holds the data for one file row in the file selection adapters: a name, a full path, a drawable
 * id for the type icon, an rw text, a label and a selected flag. Each is set and read through
 * accessors with no checks.
 */
package kts.hide.video.ui.view;

public class FileItem {
    private String fileName;
    private String fullPath;
    /**
     * Both adapters pass this to setImageResource, so it must hold a drawable resource id.
     */
    private int fileType;
    /**
     * Shown as-is in the rw column of SelectFileAdapter rows.
     */
    private String rw;
    private String label;
    /**
     * Sets the radio button's checked state in RadioFileAdapter rows.
     */
    private boolean selected;


    public FileItem() {
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getFullPath() {
        return this.fullPath;
    }

    public String getRw() {
        return this.rw;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setRw(String rw) {
        this.rw = rw;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
