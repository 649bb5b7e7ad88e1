package app.vocab.model;

/**
 * One recording file: its name with extension, its last-modified date and its size, as shown.
 */
public class RecordItem {
    private String fileName;
    private String date;
    private String length;

    public RecordItem(String fileName, String date, String length) {
        this.fileName = fileName;
        this.date = date;
        this.length = length;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDate() {
        return date;
    }

    public String getLength() {
        return length;
    }
}
