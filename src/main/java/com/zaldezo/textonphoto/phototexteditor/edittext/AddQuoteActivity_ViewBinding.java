/*
 * Binds AddQuoteActivity's quote field, background image and add button from a view tree, and
 * undoes that binding once. The constructor fills the activity's fields and routes add-button
 * clicks to addQuote; unbind clears those fields and the listener, and a second unbind throws.
 */
package com.zaldezo.textonphoto.phototexteditor.edittext;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldezo.textonphoto.phototexteditor.R;

public class AddQuoteActivity_ViewBinding implements Unbinder {
    private AddQuoteActivity target;
    private View addButton;

    public AddQuoteActivity_ViewBinding(AddQuoteActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in its message.
        target.txtQuote = Utils.findRequiredViewAsType(source, R.id.txt_quote, "field 'txtQuote'", EditText.class);
        target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
        this.addButton = Utils.findRequiredView(source, R.id.btn_add, "method 'addQuote'");
        // DebouncingOnClickListener ignores clicks that arrive right after another one.
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addQuote();
            }
        });
    }

    @Override
    public void unbind() {
        AddQuoteActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.txtQuote = null;
            target.imgBackground = null;
            this.addButton.setOnClickListener(null);
            this.addButton = null;
            return;
        }
        // Reached only when target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
