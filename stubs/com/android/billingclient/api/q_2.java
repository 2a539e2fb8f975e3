package com.android.billingclient.api;

import java.util.concurrent.Callable;

/**
 * Stand-in for the Play Billing client's request task, under the shrunk name the code uses (see
 * b_2): operation 0 consumes the purchase of a ConsumeParams and answers a
 * ConsumeResponseListener; any other operation acknowledges the purchase of an
 * AcknowledgePurchaseParams and answers an AcknowledgePurchaseResponseListener.
 */
public final class q_2 implements Callable<Void> {
    private final b_2 client;
    private final Object params;
    private final Object listener;
    private final int operation;

    public q_2(b_2 client, Object params, Object listener, int operation) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.operation = operation;
    }

    @Override
    public Void call() throws Exception {
        if (operation == 0) {
            f result = client.consume(((ConsumeParams) params).getPurchaseToken());
            ((ConsumeResponseListener) listener).onConsumeResponse(result);
        } else {
            f result = client.acknowledge(((AcknowledgePurchaseParams) params).getPurchaseToken());
            ((AcknowledgePurchaseResponseListener) listener).onAcknowledgePurchaseResponse(result);
        }
        return null;
    }
}
