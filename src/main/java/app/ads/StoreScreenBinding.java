/*
 * An immutable holder whose fields are typed only as Object, so each user must cast a field to the
 * view class it expects; the constructor stores its nine arguments as given, without null checks.
 */
package app.ads;

/**
 * The store screen's view binding: its buttons (record, background, subscribe, rate, back), the
 * filters and frames panels, the sticker pack rows and the header picture.
 */
public final class StoreScreenBinding {
    public final Object btnScreenRecordStore;
    public final Object btnStoreBackground;
    public final Object btnSubscribe;
    public final Object btnStoreRate;
    public final Object btnStoreBack;
    public final Object filtersPanel;
    public final Object framesPanel;
    public final Object packRows;
    public final Object btnScreenshot;

    /**
     * Arguments are positional and all Object, so two swapped views still compile and only fail
     * where they are cast.
     */
    public StoreScreenBinding(Object btnScreenRecordStore, Object btnStoreBackground, Object btnSubscribe,
                            Object btnStoreRate, Object btnStoreBack, Object filtersPanel, Object framesPanel,
                            Object packRows, Object btnScreenshot) {
        this.btnScreenRecordStore = btnScreenRecordStore;
        this.btnStoreBackground = btnStoreBackground;
        this.btnSubscribe = btnSubscribe;
        this.btnStoreRate = btnStoreRate;
        this.btnStoreBack = btnStoreBack;
        this.filtersPanel = filtersPanel;
        this.framesPanel = framesPanel;
        this.packRows = packRows;
        this.btnScreenshot = btnScreenshot;
    }
}
