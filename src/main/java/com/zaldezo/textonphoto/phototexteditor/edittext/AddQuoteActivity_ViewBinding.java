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
    /**
     * Kept so that unbind can remove the click listener from btn_add.
     */
    private View addButton;

    public AddQuoteActivity_ViewBinding(AddQuoteActivity target, View view) {
        this.target = target;

        target.txtQuote = Utils.findRequiredViewAsType(view, R.id.txt_quote, "field 'txtQuote'", EditText.class);
        target.imgBackground = Utils.findRequiredViewAsType(view, R.id.img_background, "field 'imgBackground'", ImageView.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_add, "method 'addQuote'");
        this.addButton = view2;
        // A click on btn_add runs target.addQuote.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addQuote();
            }
        });
    }

    /**
     * The first call clears the views and detaches the listener. A second call throws
     * IllegalStateException.
     */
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
        throw new IllegalStateException("Bindings already cleared.");
    }
}
