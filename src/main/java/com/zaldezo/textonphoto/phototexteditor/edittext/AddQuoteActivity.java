/*
 * Screen where the user types or receives a quote and hands it back to the caller as an activity
 * result. Views come from Butter Knife bindings; QuoteListener callers can fill the text field,
 * and the add button returns whatever the field holds.
 */
package com.zaldezo.textonphoto.phototexteditor.edittext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.ui.base.BaseActivity;
import com.bumptech.glide.Glide;

public class AddQuoteActivity extends BaseActivity implements QuoteListener {

    @BindView(R.id.txt_quote)
    EditText txtQuote;
    @BindView(R.id.img_background)
    ImageView imgBackground;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_quote;
    }

    @OnClick(R.id.btn_add)
    void addQuote() {
        String quote = txtQuote.getText().toString();
        // An empty field keeps the screen open and shows the input_null message as a long toast.
        if (quote.length() > 0) {
            // The launching intent is reused as the result data, so the caller gets its own extras
            // back plus the text under the key "quote".
            Intent intent = getIntent();
            intent.putExtra("quote", quote);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, R.string.input_null, Toast.LENGTH_LONG).show();
        }
    }

    /** A quote copied in the library fragment fills the text field. */
    @Override
    public void onQuoteSelected(String quote) {
        txtQuote.setText(quote);
    }

    /**
     * Closes the screen without calling setResult.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Glide.with(this).load(R.drawable.a2).into(imgBackground);

    }
}
