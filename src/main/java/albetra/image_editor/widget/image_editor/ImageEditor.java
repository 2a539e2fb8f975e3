/*
 * An Android FrameLayout that hosts a photo editor. It takes the image from an activity-scoped
 * EditorViewModel, stacks tagged overlay views (picture, GL preview, stickers, crop) inside its
 * inflated root, and moves between editing modes, committing or discarding each mode's work. State
 * is shared through the view model's bitmap and frame live data, the FilterRegistry singleton's
 * selectedFilter, the GLPipeline and the thread slots, where each start method interrupts the
 * previous thread first. onLoadBitmap must run before a filter preview, because it creates the
 * overlays, glPipeline, renderNode and workingBitmap that the preview path reads. Leaving a mode
 * always goes through applyCurrentMode, applyModeOrRun, onBack or one of the exit methods, so the
 * toolbar's mode display stays in step through setMode.
 */
package albetra.image_editor.widget.image_editor;

import androidx.lifecycle.ViewModelProvider;

import editor.ApplyThread;
import editor.DisplayType;
import editor.EditorViewModel;
import app.sticker.ImageEditorTask;
import app.sticker.MultiCallback;
import editor.ObserverCallback;
import editor.PictureView;
import editor.SaveThread;
import editor.FilterRefreshThread;
import editor.ResultRunnable;
import editor.FrameComposeThread;
import app.sticker.BackgroundTask;
import app.sticker.StickerViewModel;
import app.sticker.StickerView;

import androidx.appcompat.app.AlertDialog;

import ui.CropView;

import app.layout.size.CropBinding;

import app.editor.ui.GalleryCallbacks;
import app.editor.ui.LeaveEditorAction;

import app.media.DialogRunnableClickListener;

import app.filters.FilterRegistry;

import app.filter.chain.FilterChain;

import app.gl.BitmapTexture;
import app.gl.FramebufferRenderer;

import image.loader.ImageDisplayTask;

import dialogs.Dialogs;

import cv.MatTypes;

import app.engine.GLFilter;
import app.engine.GLPipeline;
import app.engine.GLView;

import views.ViewLookup;

import app.display.DisplayUtils;

import app.filter.model.FilterValueSet;

import app.render.FilterParamStore;
import app.render.RenderNode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import albetra.image_editor.filters.model.FilterType;
import albetra.image_editor.model.StickerViewItem;
import albetra.image_editor.nativelib.FiltersNative;
import albetra.image_editor.widget.ImageEditorSettings;

import databinding.ImageEditorBinding;
import bindings.EditorBinding;
import app.widgets.IndicatorShape;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.Set;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class ImageEditor extends FrameLayout {
    /**
     * Mode the editor starts in; the constant 0 matches Mode.DEFAULT.
     */
    public static final int INITIAL_MODE;
    static {
        INITIAL_MODE = 0;
        // Loads the native OpenCV library once, at class initialisation, so the Mat objects built
        // in the constructor and in onLoadBitmap have their native code available.
        nu.pattern.OpenCV.loadLocally();
    }

    /**
     * Render callback created in onLoadBitmap; startFilterPreview attaches it to a
     * FilterParamStore and releaseFilter detaches it.
     */
    public RenderNode renderNode;
    /**
     * Texture for the current GPU preview; non-null only between startFilterPreview and
     * releaseFilter.
     */
    public BitmapTexture renderTexture;
    /**
     * Activity-scoped view model, so every view built on the same activity shares one bitmap,
     * frame and pending-frame state.
     */
    public final EditorViewModel holder;
    public final ImageEditorBinding binding;
    /**
     * RGBA Mats sized to the loaded bitmap; sourceMat keeps the loaded pixels and resultMat starts
     * as a copy of them. Both are released and rebuilt on every load.
     */
    public Mat resultMat;
    /**
     * Created only when the fast processing view exists; releaseFilter and startFilterPreview lock
     * on it while they change its state.
     */
    public GLPipeline glPipeline;
    /**
     * -1 is the "nothing pending" value that saveEdits tests; resetEditor restores it.
     */
    public int pendingId;
    public String pendingPath;
    public Mat sourceMat;
    /**
     * One of the Mode constants, written through setMode outside the constructor.
     */
    public int mode;
    /**
     * Mutable ARGB_8888 copy of the loaded bitmap; it is shown in the picture view and is the
     * source of the GPU preview texture.
     */
    public Bitmap workingBitmap;
    public SaveThread thumbnailThread;
    public SaveThread saveThread;
    public FrameComposeThread resultThread;
    public FilterRefreshThread refreshThread;
    public Thread loadThread;
    public GalleryCallbacks callbacks;
    /**
     * Set when a frame is committed and cleared by resetEditor; onBack uses it to choose between a
     * confirmation dialog and closing straight away.
     */
    public boolean hasEdits;

    /**
     * The context must be an AppCompatActivity, because it is cast for the ViewModelProvider and
     * the observers; any other context fails with ClassCastException.
     */
    public ImageEditor(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        this.mode = 0;
        this.pendingId = -1;
        this.workingBitmap = null;
        this.hasEdits = false;
        View inflated = LayoutInflater.from(this.getContext()).inflate(2131492946, this, false);
        this.addView(inflated);
        // The inflated layout must contain the touch image view; without it the constructor
        // throws, naming the missing resource.
        ImageViewTouch nodeById = (ImageViewTouch) ViewLookup.findChildViewById(2131296782, inflated);
        if (nodeById == null) {
            String resourceName = inflated.getResources().getResourceName(2131296782);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        this.binding = new ImageEditorBinding((FrameLayout) inflated, nodeById);
        // Decodes a bundled drawable, converts it from RGBA to one-channel gray and hands it to
        // native code as the sketch texture before any filter runs.
        Bitmap baseBitmap = BitmapFactory.decodeResource(this.getResources(), 2131165825);
        Mat m = new Mat(baseBitmap.getHeight(), baseBitmap.getWidth(), MatTypes.RGBA);
        Utils.bitmapToMat(baseBitmap, m);
        Mat m2 = new Mat(m.size(), MatTypes.GRAY);
        Imgproc.cvtColor(m, m2, Imgproc.COLOR_RGBA2GRAY);
        FiltersNative.setSketchTexture(m2);
        ((ImageViewTouch) this.binding.imageView).setDisplayType(DisplayType.FIT_TO_SCREEN);
        ((ImageViewTouch) this.binding.imageView).setScaleEnabled(false);
        AppCompatActivity activity = (AppCompatActivity) this.getContext();
        ViewModelProvider factory = new ViewModelProvider(activity);
        // get returns the same EditorViewModel instance for the same activity, so this view sees
        // state that other components set.
        this.holder = ((EditorViewModel) factory.get(EditorViewModel.class));

        // The two observers differ only by their index argument, 0 for the bitmap live data and 1
        // for the frame live data, and both are bound to the activity's lifecycle.
        ObserverCallback bitmapObserver = new ObserverCallback(this, 0);
        this.holder.bitmapLiveData.observe(activity, bitmapObserver);

        ObserverCallback frameObserver = new ObserverCallback(this, 1);
        this.holder.frameLiveData.observe(activity, frameObserver);
    }

    /**
     * Static entry points such as this one take the editor as an explicit argument, so helper
     * callbacks can forward into the private instance methods.
     */
    public static void onResultBitmapChanged(ImageEditor view, Bitmap bitmap) {
        view.setResultImageBitmap(bitmap);
    }

    /**
     * Does nothing while the view model holds no bitmap. Otherwise it adds a full-size picture
     * view and a 200 dp GL view to the root and enters FILTERS mode.
     */
    public static void onLoadBitmap(ImageEditor view) {
        Bitmap bitmap = (Bitmap) view.holder.bitmapLiveData.getValue();
        if (bitmap != null) {
            PictureView pictureView = new PictureView(view.getContext(), null, -1);
            // The picture view registers itself as its own surface holder callback.
            pictureView.touchEnabled = false;
            pictureView.getHolder().addCallback(pictureView);
            pictureView.setTag("TAG_PICTURE_VIEW");
            pictureView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ((FrameLayout)(view.binding.root)).addView(pictureView);
            GLView glView = new GLView(view.getContext(), null);
            glView.setDebugFlags(3);
            glView.setEGLContextClientVersion(2);
            glView.setTag("TAG_FAST_PROCESSING_VIEW");
            glView.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtils.dpToPx(200), DisplayUtils.dpToPx(200)));
            ((FrameLayout)(view.binding.root)).addView(glView);
            PictureView picView = view.getPictureView();
            if (picView != null) {
                picView.release();
            }

            GLView glView2 = view.getFastProcessingView();
            if (glView2 != null) {
                glView2.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                view.glPipeline = new GLPipeline();
                glView2.setPipeline(view.glPipeline);
                // Together with setZOrderOnTop, a translucent format lets the GL
                // surface be drawn over the picture view.
                glView2.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                glView2.setZOrderOnTop(true);
                // The render node forwards results to MultiCallback(0, view)'s applyBitmap through
                // a method reference.
                view.renderNode = new RenderNode(new MultiCallback(0, view)::applyBitmap);
            }

            view.setMode(Mode.FILTERS);

            try {
                // A mutable ARGB_8888 copy keeps the live-data bitmap unchanged, which lets
                // applyFilter restore it later. If memory runs out, a UI task is queued instead,
                // unless the activity is finishing.
                view.workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                PictureView currentPictureView = view.getPictureView();
                if (currentPictureView != null) {
                    currentPictureView.setImageBitmap(view.workingBitmap);
                }
            } catch (OutOfMemoryError e) {
                if (view.getContext() != null && !((Activity) view.getContext()).isFinishing()) {
                    ((Activity) view.getContext()).runOnUiThread(new ImageEditorTask(view, 9));
                }
            }

            // Mat pixel memory is native, so the previous Mats are released before being replaced
            // on a reload.
            if (view.sourceMat != null) {
                view.sourceMat.release();
            }

            view.sourceMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), MatTypes.RGBA);

            if (view.resultMat != null) {
                view.resultMat.release();
            }

            view.resultMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), MatTypes.RGBA);
            Utils.bitmapToMat(bitmap, view.sourceMat);
            // resultMat starts as an exact copy of the source pixels.
            view.sourceMat.copyTo(view.resultMat);
        }
    }

    public static void onResultFrameChanged(ImageEditor view, Integer frame) {
        view.setResultImageFrame(frame);
    }

    public static void onPictureBitmap(ImageEditor view, Bitmap bitmap) {
        PictureView pictureView = view.getPictureView();
        if (pictureView != null) {
            pictureView.setImageBitmap(bitmap);
        }
    }

    /**
     * Ignored while the activity is finishing. Each requested mode is skipped while the holder
     * reports processing, and all modes except DEFAULT are also skipped when already active. The
     * matching task is passed to applyModeOrRun, so the current mode is committed first. An
     * unknown value only reaches the sticker cleanup below.
     */
    public static void selectMode(ImageEditor view, int requestedMode) {
        if (!((Activity) view.getContext()).isFinishing()) {
            if (requestedMode == Mode.DEFAULT) {
                if (!view.holder.isProcessing()) {
                    view.applyModeOrRun(new ImageEditorTask(view, 6));
                }
            } else if (requestedMode == Mode.STICKERS) {
                if (!view.holder.isProcessing() && view.mode != Mode.STICKERS) {
                    view.applyModeOrRun(new ImageEditorTask(view, 7));
                }
            } else if (requestedMode == Mode.FILTERS) {
                if (!view.holder.isProcessing() && view.mode != Mode.FILTERS) {
                    view.applyModeOrRun(new ImageEditorTask(view, 4));
                }
            } else if (requestedMode == Mode.CROP && !view.holder.isProcessing() && view.mode != Mode.CROP) {
                view.applyModeOrRun(new ImageEditorTask(view, 5));
            }

            // Hide the selection frames of all stickers while in sticker mode
            if (view.mode == Mode.STICKERS) {
                StickerView imageStickerView = view.getImageStickerView();
                if (imageStickerView != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) (Set) imageStickerView.viewModel.items.entrySet()) {
                        StickerViewItem item = (StickerViewItem) entry.getValue();
                        if (item.isShowHelpBox()) {
                            item.setShowHelpBox(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a sticker view. Posting the task runs it on the UI thread after the
     * sticker view's pending work.
     */
    public static void addSticker(ImageEditor view, String sticker) {
        View imageStickerView = view.getImageStickerView();
        if (imageStickerView != null) {
            imageStickerView.post(new BackgroundTask(view, sticker, imageStickerView, 0));
        }
    }

    public static GLView fastProcessingViewOf(ImageEditor view) {
        return view.getFastProcessingView();
    }

    public static StickerView imageStickerViewOf(ImageEditor view) {
        return view.getImageStickerView();
    }

    public static PictureView pictureViewOf(ImageEditor view) {
        return view.getPictureView();
    }

    /**
     * The current filter is always released first. A null type restores a fresh copy of the
     * unfiltered bitmap into the picture view, and an out-of-memory failure queues a UI task
     * instead, unless the activity is finishing.
     */
    public static void applyFilter(ImageEditor view, FilterType type) {
        view.releaseFilter();
        Bitmap bitmap = (Bitmap) view.holder.bitmapLiveData.getValue();
        if (bitmap != null) {
            if (type == null) {
                try {
                    Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    PictureView pictureView = view.getPictureView();
                    if (pictureView != null) {
                        pictureView.setImageBitmap(copy);
                    }
                } catch (OutOfMemoryError e) {
                    if (view.getContext() != null && !((Activity) view.getContext()).isFinishing()) {
                        ((Activity) view.getContext()).runOnUiThread(new ImageEditorTask(view, 10));
                    }
                }
            } else {
                // Nothing to do when the requested filter is already active
                if (FilterRegistry.getInstance(view.getContext()).selectedFilter != null) {
                    Object current = FilterRegistry.getInstance(view.getContext()).selectedFilter;
                    if (current == null || (current instanceof FilterValueSet ? type == ((FilterValueSet) current).filterType
                            : current instanceof FilterChain ? type == ((FilterChain) current).filterType
                            : !(current instanceof FilterParamStore) || type == ((FilterParamStore) current).getType())) {
                        return;
                    }
                }
                FilterRegistry registry = FilterRegistry.getInstance(view.getContext());
                Object current = registry.selectedFilter;
                if (current != null && current instanceof FilterValueSet) {
                    ((FilterValueSet) current).clear();
                }
                // Looks up the filter object for the type. If the map has no entry, selectedFilter
                // becomes null and startFilterPreview takes its background thread path, because
                // null is not a FilterParamStore.
                registry.selectedFilter = registry.filtersByType.get(type);
                view.startFilterPreview();
            }
        }
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE so the window accepts touches again; nothing happens while the
     * activity is finishing.
     */
    public static void enableTouch(ImageEditor view) {
        Activity activity = (Activity) view.getContext();
        if (!activity.isFinishing()) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public int getCurrentMode() {
        return this.mode;
    }

    /**
     * Passes the current bitmap and frame live-data values, either of which may be null, to
     * DisplayUtils.composeBitmap.
     */
    public Bitmap getMainBitmap() {
        return DisplayUtils.composeBitmap(this.getContext(), (Bitmap) this.holder.bitmapLiveData.getValue(), (Integer) this.holder.frameLiveData.getValue());
    }

    /**
     * These lookups return the first descendant of the root with the tag, or null when that
     * overlay has not been added or has already been removed.
     */
    private GLView getFastProcessingView() {
        return (GLView)((FrameLayout)(this.binding.root)).findViewWithTag("TAG_FAST_PROCESSING_VIEW");
    }

    private StickerView getImageStickerView() {
        return (StickerView)((FrameLayout)(this.binding.root)).findViewWithTag("TAG_IMAGE_STICKER_VIEW");
    }

    private PictureView getPictureView() {
        return (PictureView)((FrameLayout)(this.binding.root)).findViewWithTag("TAG_PICTURE_VIEW");
    }

    /**
     * Each live-data change is paired with the other live data's current value, so the composed
     * result always uses the latest bitmap and the latest frame.
     */
    private void setResultImageBitmap(Bitmap value) {
        this.startResultThread(value, (Integer) this.holder.frameLiveData.getValue());
    }

    private void setResultImageFrame(Integer value) {
        this.startResultThread((Bitmap) this.holder.bitmapLiveData.getValue(), value);
    }

    /**
     * Commits the work of the current mode, then runs callback, or returns to DEFAULT when
     * callback is null. In sticker mode the commit happens on an ApplyThread. DEFAULT mode does
     * nothing here and does not run callback.
     */
    public final void applyCurrentMode(Runnable callback) {
        PictureView picView;

        int currentMode = this.mode;
        if (currentMode != Mode.STICKERS) {
            Bitmap bitmap = null;
            if (currentMode != Mode.FILTERS) {
                if (currentMode != Mode.CROP) {
                    if (currentMode == Mode.FRAMES) {
                        // The pending frame becomes the saved frame and is published, then
                        // hasEdits is set. The frame is published twice with the same value, so
                        // observers see it twice.
                        Integer frame = this.holder.pendingFrame;
                        this.holder.savedFrame = frame;
                        this.holder.pendingFrame = null;
                        this.holder.frameLiveData.setValue(frame);
                        this.hasEdits = true;
                        this.holder.pendingFrame = null;
                        Integer savedFrame = this.holder.savedFrame;
                        this.holder.frameLiveData.setValue(savedFrame);
                        if (callback != null) {
                            callback.run();
                        } else {
                            this.setMode(Mode.DEFAULT);
                        }
                    }
                } else {
                    // Nothing happens, and callback is not run, when no crop view is tagged or
                    // when the cropped bitmap is null or recycled.
                    CropView cropView = (CropView) ((FrameLayout) this.binding.root).findViewWithTag("TAG_CROP_VIEW");
                    if (cropView != null) {
                        try {
                            Bitmap srcBitmap = cropView.getCroppedImage();
                            if (srcBitmap != null && !srcBitmap.isRecycled()) {
                                // A classify result of 2 queues ImageEditorTask 1, and 0 queues
                                // ResultRunnable with the callback. Any other result does nothing,
                                // so callback is not run.
                                int aiCheck = this.holder.classify(srcBitmap);
                                if (aiCheck == 2) {
                                    this.runOnActivity(new ImageEditorTask(this, 1));
                                } else if (aiCheck == 0) {
                                    this.runOnActivity(new ResultRunnable(this, callback, 1));
                                }
                            }
                        } catch (OutOfMemoryError e2) {
                            // After a memory failure a UI task is queued, the crop overlay is
                            // removed and callback still runs through showEditor.
                            this.runOnActivity(new ImageEditorTask(this, 2));
                            this.showEditor(callback);
                        }
                    }
                }
            } else {
                // With a selected filter, the bitmap shown in the picture view is classified like
                // the crop result, and callback is handed to ResultRunnable only when the result
                // is 0. With no filter selected there is nothing to commit, so the filter overlays
                // are torn down directly.
                if (FilterRegistry.getInstance(this.getContext()).selectedFilter != null) {
                    picView = this.getPictureView();
                    if (picView != null) {
                        bitmap = picView.getBitmap();
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        int aiCheck = this.holder.classify(bitmap);
                        if (aiCheck == 2) {
                            this.runOnActivity(new ImageEditorTask(this, 0));
                        } else if (aiCheck == 0) {
                            this.runOnActivity(new ResultRunnable(this, callback, 0));
                        }
                    }
                    return;
                }
                this.exitFilters(callback);
            }
        } else {
            new ApplyThread(this, callback).start();
        }
    }

    /**
     * In DEFAULT the runnable runs at once. In any other mode it becomes the commit callback, so
     * it may run later or on another thread, or not at all if the commit stops early.
     */
    public final void applyModeOrRun(Runnable runnable) {
        if (this.mode != Mode.DEFAULT) {
            this.applyCurrentMode(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * No-op until callbacks is set; otherwise it toggles the six toolbar buttons of the host's
     * settings panel together.
     */
    public final void setControlsEnabled(boolean enabled) {
        GalleryCallbacks galleryCallbacks = this.callbacks;
        if (galleryCallbacks == null) {
            return;
        }
        ImageEditorSettings settings = (ImageEditorSettings) ((EditorBinding) galleryCallbacks.activity.binding.third).e;
        ((AppCompatImageView) ((CropBinding) settings.binding.toolbar).stickerTab).setEnabled(enabled);
        ((AppCompatImageView) ((CropBinding) settings.binding.toolbar).otherModesAction).setEnabled(enabled);
        ((AppCompatImageView) ((CropBinding) settings.binding.toolbar).filterListAction).setEnabled(enabled);
        ((AppCompatImageView) ((CropBinding) settings.binding.toolbar).cropTab).setEnabled(enabled);
        ((AppCompatImageView) ((CropBinding) settings.binding.toolbar).framesTab).setEnabled(enabled);
        ((AppCompatImageView) ((CropBinding) settings.binding.toolbar).filterTab).setEnabled(enabled);
    }

    /**
     * Sets the main image view back to visible. callback replaces the default switch to
     * DEFAULT mode.
     */
    public final void showEditor(Runnable callback) {
        // Removes the crop overlay from the root before the base image view is shown again.
        IndicatorShape.removeCropView((FrameLayout) this.binding.root);
        ((ImageViewTouch) this.binding.imageView).setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.run();
        } else {
            this.setMode(Mode.DEFAULT);
        }
    }

    /**
     * Discards the current mode's uncommitted work, in contrast to applyCurrentMode. In DEFAULT
     * with edits it asks for confirmation; without edits it resets and asks the host to close.
     */
    public final void onBack() {
        GalleryCallbacks callbacks;
        int mode = this.mode;
        if (mode != Mode.STICKERS) {
            if (mode != Mode.FILTERS) {
                if (mode != Mode.CROP) {
                    if (mode != Mode.FRAMES) {
                        // When edits exist but callbacks is null, or the activity is finishing,
                        // back does nothing.
                        if (this.hasEdits) {
                            callbacks = this.callbacks;
                            if (callbacks != null) {
                                LeaveEditorAction firstTask = new LeaveEditorAction(callbacks, 0);
                                LeaveEditorAction secondTask = new LeaveEditorAction(callbacks, 1);
                                Activity activity = callbacks.activity;
                                if (!activity.isFinishing()) {
                                    View dialogView = LayoutInflater.from(activity).inflate(2131492934, null, false);
                                    // id follows the lookup in progress, so the exception below
                                    // names whichever of the two dialog views was missing.
                                    int id = 2131296463;
                                    LinearLayout layoutButton = (LinearLayout) ViewLookup.findChildViewById(2131296463, dialogView);
                                    if (layoutButton != null) {
                                        AppCompatImageView imageButton = (AppCompatImageView) ViewLookup.findChildViewById(2131296707, dialogView);
                                        id = 2131296707;
                                        if (imageButton != null) {
                                            FrameLayout root = (FrameLayout) dialogView;
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                            alertDialogBuilder.setView(root);
                                            AlertDialog dialog = Dialogs.create(activity, alertDialogBuilder);
                                            // The image button runs LeaveEditorAction 1 and the
                                            // layout button runs LeaveEditorAction 0, each through
                                            // a listener bound to the dialog.
                                            imageButton.setOnClickListener(new DialogRunnableClickListener(dialog, secondTask, 17));
                                            layoutButton.setOnClickListener(new DialogRunnableClickListener(dialog, firstTask, 18));
                                            return;
                                        }
                                    }

                                    String resourceName = dialogView.getResources().getResourceName(id);
                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                }
                            }
                        } else {
                            this.resetEditor();
                            callbacks = this.callbacks;
                            if (callbacks != null) {
                                callbacks.activity.closeEditor();
                            }
                        }
                        return;
                    }
                    // Drops the uncommitted frame and republishes the last committed one; a null
                    // savedFrame publishes null.
                    this.holder.pendingFrame = null;
                    Integer savedFrame = this.holder.savedFrame;
                    this.holder.frameLiveData.setValue(savedFrame);
                    this.setMode(Mode.DEFAULT);
                    return;
                }
                this.showEditor(null);
                return;
            }
            this.exitFilters(null);
            return;
        }
        this.exitStickers(null);
    }

    /**
     * Removes the picture and GL overlays, clears any value-set selection and turns off the native
     * sketch flip when the registry was ready. It then releases the filter and runs callback, or
     * returns to DEFAULT.
     */
    public final void exitFilters(Runnable callback) {
        PictureView pictureView = this.getPictureView();
        if (pictureView != null) {
            pictureView.release();
            ((FrameLayout) this.binding.root).removeView(pictureView);
        }

        GLView glView = this.getFastProcessingView();
        if (glView != null) {
            ((FrameLayout) this.binding.root).removeView(glView);
        }

        FilterRegistry registry = FilterRegistry.getInstance(this.getContext());
        if (registry.selectedFilter != null && registry.selectedFilter instanceof FilterValueSet) {
            ((FilterValueSet) registry.selectedFilter).clear();
        }

        if (registry.ready) {
            registry.ready = false;
            FiltersNative.setSketchFlip(false);
        }

        this.releaseFilter();
        if (callback != null) {
            callback.run();
        } else {
            this.setMode(Mode.DEFAULT);
        }
    }

    /**
     * Drops every sticker and resets nextKey to 0, so keys restart from zero when stickers are
     * added next time. The view is invalidated before it is removed from the root.
     */
    public final void exitStickers(Runnable callback) {
        StickerView imageStickerView = this.getImageStickerView();
        if (imageStickerView != null) {
            StickerViewModel stickerViewModel_ = imageStickerView.viewModel;
            stickerViewModel_.items.clear();
            stickerViewModel_.nextKey = 0;
            imageStickerView.invalidate();
            ((FrameLayout) this.binding.root).removeView(imageStickerView);
        }

        if (callback != null) {
            callback.run();
        } else {
            this.setMode(Mode.DEFAULT);
        }
    }

    /**
     * Undoes the selected filter according to its kind and always finishes with no selection. A
     * FilterChain loses its three custom adjustment entries, and a FilterValueSet is cleared.
     */
    public final void releaseFilter() {
        Object obj = FilterRegistry.getInstance(this.getContext()).selectedFilter;
        if (obj == null) {
            return;
        }
        if (obj instanceof FilterChain) {
            FilterChain localRegistry = (FilterChain) obj;
            localRegistry.removeEntry("custom_saturation");
            localRegistry.removeEntry("custom_contrast");
            localRegistry.removeEntry("custom_brightness");
        } else if (obj instanceof FilterParamStore) {
            FilterParamStore store = (FilterParamStore) obj;
            GLPipeline pipeline = this.glPipeline;
            // Stops the pipeline under the same lock that startFilterPreview holds while adding a
            // renderer.
            synchronized (pipeline) {
                pipeline.running = false;
            }

            store.removeListener(this.renderNode);
            // BitmapTexture is assigned to a FramebufferRenderer variable, so it is a subtype of
            // it. The texture is unhooked from the store and the pipeline before the field is
            // cleared.
            FramebufferRenderer renderer = this.renderTexture;
            if (renderer != null) {
                renderer.removeListener(store);
                this.glPipeline.removeRenderer(this.renderTexture);
                this.renderTexture = null;
            }

            this.glPipeline.setFilter((GLFilter)obj);
            store.reset();

        } else if (obj instanceof FilterValueSet) {
            FilterValueSet valueSet = ((FilterValueSet)obj);
            valueSet.clear();
        }

        FilterRegistry.getInstance(this.getContext()).selectedFilter = null;
    }

    /**
     * Clearing both live-data values notifies their observers. The toolbar is re-enabled and the
     * base image view is emptied.
     */
    public final void resetEditor() {
        this.hasEdits = false;
        this.pendingId = -1;
        this.pendingPath = null;
        EditorViewModel editorHolder = this.holder;
        editorHolder.pendingFrame = null;
        editorHolder.savedFrame = null;
        editorHolder.bitmapLiveData.setValue(null);
        editorHolder.frameLiveData.setValue(null);
        this.setMode(Mode.DEFAULT);
        this.setControlsEnabled(true);
        ((ImageViewTouch) this.binding.imageView).setImageBitmap(null);
    }

    /**
     * Runnables from background threads are dropped when the context is null or the activity is
     * finishing; otherwise they run on the UI thread.
     */
    public final void runOnActivity(Runnable r) {
        Activity activity;
        Context context_ = this.getContext();
        if (context_ == null) {
            return;
        }

        activity = (Activity) context_;
        if (activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(r);
    }

    /**
     * A pendingId of -1 means nothing is pending, so the host flow continues. Otherwise any
     * running save thread is interrupted and a new one started.
     */
    public final void saveEdits() {
        if (this.pendingId == -1) {
            GalleryCallbacks galleryCallbacks = this.callbacks;
            // With nothing pending and no callbacks set, nothing happens.
            if (galleryCallbacks != null) {
                galleryCallbacks.activity.saveToGallery();
                return;
            }
        } else {
            Thread saveThread = this.saveThread;
            if (saveThread != null && saveThread.isAlive()) {
                this.saveThread.interrupt();
                this.saveThread = null;
            }

            this.saveThread = new SaveThread(this, 1);
            this.saveThread.start();
        }
    }

    /**
     * interrupt only requests a stop, so the previous thread may keep running until it checks its
     * interrupt flag. Its slot is replaced at once either way.
     */
    public final void startResultThread(Bitmap srcBitmap, Integer frameId) {
        Context context;

        Thread resultThread = this.resultThread;
        if (resultThread != null && resultThread.isAlive()) {
            this.resultThread.interrupt();
            this.resultThread = null;
        }
        context = this.getContext();
        this.resultThread = new FrameComposeThread(this, context, srcBitmap, frameId);

        this.resultThread.start();
    }

    /**
     * The mode is also passed to the host's settings panel when callbacks is set, so the toolbar
     * shows the same mode.
     */
    public final void setMode(int newMode) {
        this.mode = newMode;
        GalleryCallbacks galleryCallbacks = this.callbacks;
        if (galleryCallbacks != null) {
            ((ImageEditorSettings)((EditorBinding) galleryCallbacks.activity.binding.third).e).setMode(newMode);
        }
    }

    /**
     * A FilterParamStore selection is rendered on the GPU; every other selection, including null,
     * restarts the filter refresh thread. The GPU path stops silently without a working bitmap or
     * GL view.
     */
    public final void startFilterPreview() {
        Object extra = FilterRegistry.getInstance(this.getContext()).selectedFilter;
        if (extra instanceof FilterParamStore) {
            FilterParamStore store = (FilterParamStore) extra;
            if (this.workingBitmap == null) {
                return;
            }

            GLView glView = this.getFastProcessingView();
            if (glView == null) {
                return;
            }

            this.renderTexture = new BitmapTexture(glView, this.workingBitmap);
            // The width comes from the texture's field and the height from its bitmap.
            int width = this.renderTexture.bitmapWidth;
            int height = this.renderTexture.bitmap.getHeight();

            // Scale so that the shorter side becomes 1080 px
            if (width == height) {
                this.renderTexture.setSize(1080, 1080);
            } else {
                if (width <= height) {
                    // For example, 2000 x 3000 becomes 1080 x 1620, and 3000 x 2000 takes the next
                    // branch to become 1620 x 1080. The integer division truncates, so 4000 x 3001
                    // gives 1439 x 1080.
                    this.renderTexture.setSize(1080, height * 1080 / width);
                } else {
                    this.renderTexture.setSize(width * 1080 / height, 1080);
                }
            }

            // The store sends results to renderNode, and the texture feeds the store.
            store.attachNode(this.renderNode);
            this.renderTexture.addListener(store);
            GLPipeline pipeline = this.glPipeline;
            BitmapTexture texture = this.renderTexture;

            synchronized (pipeline) {
                pipeline.renderers.add(texture);
            }

            // Asks the pipeline to render the new texture, then posts a display task onto the GL
            // view's UI queue.
            this.glPipeline.requestRender();
            glView.post(new ImageDisplayTask(this, 2, glView));
        } else {
            Thread refreshThread = this.refreshThread;
            if (refreshThread != null && refreshThread.isAlive()) {
                this.refreshThread.interrupt();
                this.refreshThread = null;
            }
            this.refreshThread = new FilterRefreshThread(this);
            this.refreshThread.start();
        }
    }

    /**
     * Source-only int constants, numbered 0 to 3, for the four adjustable filter parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface FilterParam {
        int BRIGHTNESS = 0;
        int CONTRAST = 1;
        int FUZZY = 2;
        int SATURATION = 3;
    }

    /** The editor's modes. */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface Mode {
        /**
         * STICKERS, FILTERS, CROP and FRAMES are compared against mode in applyCurrentMode and
         * onBack; DEFAULT is the value every exit path returns to.
         */
        int CROP = 3;
        int DEFAULT = 0;
        int FILTERS = 2;
        int FRAMES = 4;
        int STICKERS = 1;
    }
}
