package app.items;

/**
 * Data for one content row. The int fields are drawable resource IDs passed to setImageResource.
 * An empty countText hides the counter in ItemAdapter.
 */
public class ItemModel {
    public String title;
    public String countText;
    public int shareIcon;
    public int copyIcon;
    public int favoriteIcon;
    public int whatsappIcon;
    public int messengerIcon;

    public ItemModel(String title, String countText, int shareIcon, int copyIcon, int favoriteIcon, int whatsappIcon, int messengerIcon) {
        this.title = title;
        this.countText = countText;
        this.shareIcon = shareIcon;
        this.copyIcon = copyIcon;
        this.favoriteIcon = favoriteIcon;
        this.whatsappIcon = whatsappIcon;
        this.messengerIcon = messengerIcon;
    }
}
