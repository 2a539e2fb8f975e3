package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the Play Billing client (BillingClientImpl), with the shrunk members the code
 * calls. Google Play cannot be reached here, so this client talks to a store of its own: it
 * connects, lists no product details, owns only the purchases that a test adds with addPurchase,
 * and ends every purchase flow unbought. Answers arrive on the main thread, as the library's do.
 */
public class b_2 {
    private static final f OK = new f(0, "");

    /** What the store owns for this client: only purchases that a test added. */
    private final List<Purchase> owned = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final n_2 purchasesListener;
    private boolean connected;
    /** Whether the store takes acknowledgements: true once connected. */
    public boolean l;

    public b_2(Object options, Context context, n_2 purchasesListener) {
        // The options and context are ignored, so no service is bound; the Play Billing client
        // binds to the billing service with the context.
        this.purchasesListener = purchasesListener;
    }

    /** endConnection. */
    public void a() {
        // Only the flags are reset here; the Play Billing client also unbinds from the billing
        // service.
        connected = false;
        l = false;
    }

    /** isReady. */
    public boolean b() {
        return connected;
    }

    /** queryProductDetailsAsync: the store lists no products. */
    public void c(Object params, l_2 listener) {
        f result = connected ? OK : y_2.j;
        handler.post(() -> listener.onProductDetailsResponse(result, new ArrayList<>()));
    }

    /** queryPurchasesAsync: the purchases the store owns. */
    public void d(Object params, PurchasesResponseListener listener) {
        f result = connected ? OK : y_2.j;
        List<Purchase> purchases = connected ? new ArrayList<>(owned) : new ArrayList<>();
        handler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    /**
     * launchBillingFlow: nothing can be bought here, so the flow is closed at once and ends
     * unbought (USER_CANCELED) through the purchases listener.
     */
    public f e(Activity activity, e_2 params) {
        if (!connected) {
            return y_2.j;
        }
        handler.post(() -> purchasesListener.onPurchasesUpdated(new f(1, "The purchase flow was closed."), null));
        return OK;
    }

    /** startConnection. */
    public void f(c_2 listener) {
        handler.post(() -> {
            connected = true;
            l = true;
            listener.onBillingSetupFinished(OK);
        });
    }

    /** The main-thread handler that answers are delivered on. */
    public Handler g() {
        return handler;
    }

    /** The answer to a request that could not be scheduled. */
    public f i() {
        return connected ? new f(6, "The request could not be scheduled.") : y_2.j;
    }

    /**
     * Schedules a request on the main thread and returns its Future; onTimeout runs on
     * timeoutHandler if the request has not finished within timeoutMs.
     */
    public Future<?> j(Callable<?> request, long timeoutMs, Runnable onTimeout, Handler timeoutHandler) {
        FutureTask<?> future = new FutureTask<>(request);
        // The request runs on the main thread here; the Play Billing client runs such requests on
        // a background executor of its own.
        handler.post(future);
        timeoutHandler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    /** Logs a billing event made by w_2.a. */
    public void k(Object event) {
        Log.w("BillingClient", String.valueOf(event));
    }

    /**
     * For tests only: the store sells this purchase. It is owned from now on and reaches the
     * purchases listener as a successful purchase.
     */
    public void addPurchase(Purchase purchase) {
        owned.add(purchase);
        List<Purchase> bought = new ArrayList<>();
        bought.add(purchase);
        handler.post(() -> purchasesListener.onPurchasesUpdated(OK, bought));
    }

    /** Consumes the owned purchase with this token: it is owned no more. */
    f consume(String token) {
        Purchase purchase = find(token);
        if (purchase == null) {
            return new f(8, "Item not owned.");
        }
        owned.remove(purchase);
        return OK;
    }

    /** Acknowledges the owned purchase with this token. */
    f acknowledge(String token) throws JSONException {
        Purchase purchase = find(token);
        if (purchase == null) {
            return new f(8, "Item not owned.");
        }
        purchase.c.put("acknowledged", true);
        return OK;
    }

    private Purchase find(String token) {
        for (Purchase purchase : owned) {
            if (purchase.b() != null && purchase.b().equals(token)) {
                return purchase;
            }
        }
        return null;
    }
}
