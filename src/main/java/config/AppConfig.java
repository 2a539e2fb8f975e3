/*
 * Loads every setting once from the preferences file named after the package into public fields,
 * then keeps fields and file in step through its setters. getInstance ties the one instance to
 * App.instance and rebuilds it when that changes, so every reader shares the same lists. Gallery
 * slots, debug purchases and bought items are stored as JSON text and rewritten whole on each
 * change. A JSONException while loading stops at that point and leaves the later lists empty.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import albetra.core.App;
import albetra.core.model.ImagePart;
import albetra.image_editor.model.StickerPack;

import serialization.ListSerializer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's settings, kept in its SharedPreferences: premium and debug flags, the editor's
 * unlocked packs, the profile style, the gallery slots, the bought items and the avatar's parts.
 */
public final class AppConfig {
    private static final String PREF_GALLERY_SLOTS = "PREF_GALLERY_SLOTS";
    private static final String PREF_BOUGHT_ITEMS = "PREF_BOUGHT_ITEMS";
    private static final int DEFAULT_SLOTS = 6;

    /**
     * Replaced whenever App.instance differs; it is read and written only inside the synchronized
     * getInstance.
     */
    private static AppConfig instance;

    /**
     * The context this instance was built for; getInstance compares it with App.instance by
     * reference.
     */
    private final Context context;
    public final SharedPreferences preferences;
    /**
     * Each of these fields mirrors a preference read in the constructor. Assigning the field does
     * not write it back; only a setter such as setOption does.
     */
    public boolean isPremium;
    public boolean isDebug;
    public boolean filtersUnlocked;
    public boolean framesUnlocked;
    public int selection;
    /** Gallery slot, counted from 0 as the gallery shows them, to image file name ("" when empty). */
    public final TreeMap<Integer, String> savedImages = new TreeMap<>();
    /**
     * Product ids in the order first added; addBoughtItems keeps out duplicates.
     */
    public final ArrayList<String> boughtItems = new ArrayList<>();
    /** The widget's favourite parts, which its random avatar prefers unless ignoreFavorites; none are kept yet. */
    public final ArrayList<String> favorites = new ArrayList<>();
    public boolean ignoreFavorites;
    /** Debug purchases (the settings' hidden panel): what the debug path bought is kept in purchases. */
    public boolean debugPurchases;
    /**
     * addPurchase keeps duplicates out, and the whole list is saved under PREF_PURCHASES.
     */
    public final ArrayList<String> purchases = new ArrayList<>();
    /**
     * The premium and donation buttons' debug path, and keeping entitlements the store no longer
     * reports: both stay off, so only what the store's purchases grant is unlocked.
     */
    public final boolean isVerified = false;
    public final boolean initialized = false;
    /** The editor's sticker packs, one folder of assets/stickers each, sold one by one. */
    public final ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    /** Product ids of the sticker packs bought. */
    public final ArrayList<String> boughtStickerPacks;

    private AppConfig(Context context) {
        this.context = context;
        // One file per package name, private to the app.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        isPremium = preferences.getBoolean("PREF_PREMIUM_ACTIVE", false);
        isDebug = preferences.getBoolean("PREF_DEBUG_PARTS", false);
        filtersUnlocked = preferences.getBoolean("PREF_FILTERS_PACK_UNLOCKED", false);
        framesUnlocked = preferences.getBoolean("PREF_FRAMES_UNLOCKED", false);
        selection = preferences.getInt("PREF_SELECTION", 0);
        debugPurchases = preferences.getBoolean("PREF_DEBUG_PURCHASES", false);
        // Order matters: folder i becomes pack editor_sticker_pack_(i+1), so cats is pack 1 and
        // stars is pack 5.
        String[] stickerFolders = {"cats", "faces", "hats", "hearts", "stars"};
        for (int i = 0; i < stickerFolders.length; i++) {
            stickerPacks.add(new StickerPack("editor_sticker_pack_" + (i + 1), stickerFolders[i]));
        }
        // When the key is missing, ListSerializer.parse receives null.
        boughtStickerPacks = ListSerializer.parse(preferences.getString("PREF_BOUGHT_STICKER_PACKS", null));
        try {
            // Stored as an object from slot-number text to file name, such as
            // {"0":"a.png","1":""}. TreeMap orders the keys numerically, so slot 10 comes after 9.
            JSONObject slots = new JSONObject(preferences.getString(PREF_GALLERY_SLOTS, "{}"));
            for (Iterator<String> keys = slots.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Integer.valueOf parses the key, so keys must be decimal slot numbers as save
                // writes them.
                savedImages.put(Integer.valueOf(key), slots.getString(key));
            }
            JSONArray debugBought = new JSONArray(preferences.getString("PREF_PURCHASES", "[]"));
            for (int i = 0; i < debugBought.length(); i++) {
                purchases.add(debugBought.getString(i));
            }
            JSONArray bought = new JSONArray(preferences.getString(PREF_BOUGHT_ITEMS, "[]"));
            for (int i = 0; i < bought.length(); i++) {
                boughtItems.add(bought.getString(i));
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * synchronized keeps two threads from both building an instance when App.instance changes.
     */
    public static synchronized AppConfig getInstance() {
        // A new Application (a new process, or each Robolectric test) gets its own settings.
        if (instance == null || instance.context != App.instance) {
            instance = new AppConfig(App.instance);
        }
        return instance;
    }

    public static AppConfig getInstance(Context context) {
        return getInstance();
    }

    /**
     * The argument order is the reverse of putBoolean's: value first, then key.
     */
    public void putInt(int value, String key) {
        // apply returns at once and writes in the background. A read right after sees the new
        // value, but a killed process can lose it.
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void addPurchase(String product) {
        // A repeated id is not added again, but the list is saved either way.
        if (!purchases.contains(product)) {
            purchases.add(product);
        }
        savePurchases();
    }

    public void savePurchases() {
        // new JSONArray(Collection) writes the list as an array of strings, such as
        // ["remove_ad_v2"].
        preferences.edit().putString("PREF_PURCHASES", new JSONArray(purchases).toString()).apply();
    }

    /** The frame the editor starts with (0 for none). */
    public void setSelectedFrame(int frame) {
        // Only stored: no field mirrors it, and the constructor does not read it back.
        putInt(frame, "PREF_SELECTED_FRAME");
    }

    /** Stores the profile style chosen in the profile's colour dialog. */
    public void setOption(int option) {
        // The field is set before the file, so readers of selection see the new style at once.
        selection = option;
        putInt(option, "PREF_SELECTION");
    }

    /** Gives a first gallery its empty slots; slots that exist are kept. */
    public void initSavedImages() {
        // Runs only when no slot exists, so a gallery with slots, even all empty, is left alone.
        // With 6 defaults it makes slots 0 to 5, each mapped to "".
        if (savedImages.isEmpty()) {
            for (int i = 0; i < DEFAULT_SLOTS; i++) {
                savedImages.put(i, "");
            }
            save();
        }
    }

    /** Stores the gallery slots. */
    public void save() {
        // Rebuilds the whole object from savedImages each time. A null name is written as ""
        // because JSONObject.put with a null value would remove the key and lose the slot.
        JSONObject slots = new JSONObject();
        try {
            for (Map.Entry<Integer, String> entry : savedImages.entrySet()) {
                slots.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : entry.getValue());
            }
        } catch (JSONException ignored) {
        }
        preferences.edit().putString(PREF_GALLERY_SLOTS, slots.toString()).apply();
    }

    /**
     * Adds each new id once, in order, then writes the list even if nothing changed.
     */
    public void addBoughtItems(List<String> items) {
        for (String item : items) {
            if (!boughtItems.contains(item)) {
                boughtItems.add(item);
            }
        }
        storeBoughtItems();
    }

    public void removeBoughtItem(String item) {
        // remove(Object) drops only the first match. An id that is not present leaves the list
        // unchanged, but the store is rewritten anyway.
        boughtItems.remove(item);
        storeBoughtItems();
    }

    private void storeBoughtItems() {
        // Same whole-list rewrite as savePurchases, under PREF_BOUGHT_ITEMS.
        preferences.edit().putString(PREF_BOUGHT_ITEMS, new JSONArray(boughtItems).toString()).apply();
    }

    /** Stores the avatar's parts in order, gaps included; StateJson.parseParts reads them back. */
    public void saveState(List<ImagePart> parts) {
        // A null image name is written as JSONObject.NULL, so the object keeps its name key; a
        // plain null would remove the key.
        JSONArray array = new JSONArray();
        try {
            for (ImagePart part : parts) {
                JSONObject object = new JSONObject();
                object.put("name", part.getImageName() == null ? JSONObject.NULL : part.getImageName());
                object.put("color", part.getColor());
                array.put(object);
            }
        } catch (JSONException ignored) {
        }
        // If a put throws partway, the parts before it are still saved and the rest are lost.
        preferences.edit().putString("PREF_SAVED_STATE", array.toString()).apply();
    }
}
