/*
 * Callback through which a chosen quote text reaches its receiver.
 */
package com.zaldezo.textonphoto.phototexteditor.edittext;

public interface QuoteListener {
    void onQuoteSelected(String quote);
}
