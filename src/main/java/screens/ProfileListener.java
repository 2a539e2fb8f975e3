/*
 * One class serves three shapes: the activity constructor sets d and c, the binding constructor
 * sets the four dialog views, and the int constructor sets nothing, leaving every field null.
 */
package screens;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import albetra.core.activity.MainActivity;

import com.android.billingclient.api.e_2;

import java.util.List;

/**
 * The profile screen's listener (d the activity, c the profile screen), merged with other roles:
 * the span-count dialog's binding and a purchase flow's parameters being built.
 */
public final class ProfileListener {
    /**
     * Public, so code outside the constructors can fill c and d, as j and the purchase role need.
     */
    public Object c;
    public Object d;
    public Object root;
    public Object boxValue;
    public Object inputValue;
    public Object sizeUp;

    public ProfileListener(MainActivity activity, ProfileScreen profile) {
        this.d = activity;
        this.c = profile;
    }

    public ProfileListener(FrameLayout root, LinearLayout boxValue, AppCompatEditText inputValue, AppCompatImageView sizeUp) {
        this.root = root;
        this.boxValue = boxValue;
        this.inputValue = inputValue;
        this.sizeUp = sizeUp;
    }

    /** Kind 21: a purchase flow's parameters being built, d its subscription update, c its products. */
    public ProfileListener(int kind) {
    }

    /** The purchase flow's parameters: its products. */
    public e_2 j() {
        // Precondition: c holds a List; after the activity constructor it holds the profile
        // screen, and this cast would throw ClassCastException.
        return new e_2((List<?>) c);
    }

    /** The profile's record button: screen recording starts or stops. */
    public void toggleRecording() {
        ((MainActivity) d).toggleRecording();
    }
}
