/*
 * The screen's views are filled from the "quote" extra and its buttons are wired in onCreate. Each
 * action writes the EditText directly: a random pick from a bundled JSON asset, clearing, or the
 * "quote" returned by AddQuoteActivity. save hands the field's text back to the caller with a
 * custom result code. The random quote and the add-quote request are the only paths that read
 * outside the field.
 */
package com.zaldezo.textonphoto.phototexteditor.edittext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.ui.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Edits the text of a text sticker. It starts with the "quote" extra; Save returns the field's
 * text under "edittext" with result code 1002, Cancel closes, random puts a bundled quote in the
 * field, clear all empties it, and more quotes opens AddQuoteActivity, whose "quote" fills it.
 */
public class EditTextActivity extends BaseActivity {

    /**
     * Callers compare the result code with this value rather than with RESULT_OK.
     */
    public static final int RESULT_EDIT_TEXT = 1002;
    /**
     * Tells the AddQuoteActivity result apart from any other result in onActivityResult.
     */
    private static final int REQUEST_ADD_QUOTE = 3001;

    TextView tvCancel;
    TextView tvSave;
    EditText edtQuote;
    LinearLayout btnRandom;
    LinearLayout layoutClearAll;
    ImageView imgBackground;

    private final Random random = new Random();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Glide.with(this).load(R.drawable.a2).into(imgBackground);

        String quote = getIntent().getStringExtra("quote");
        if (quote != null) {
            edtQuote.setText(quote);
            // Places the cursor after the last character.
            edtQuote.setSelection(quote.length());
        }

        tvCancel.setOnClickListener(v -> finish());
        tvSave.setOnClickListener(v -> save());
        btnRandom.setOnClickListener(v -> putRandomQuote());
    }

    private void save() {
        Intent intent = new Intent();
        intent.putExtra("edittext", edtQuote.getText().toString());
        setResult(RESULT_EDIT_TEXT, intent);
        finish();
    }

    /** Puts one of the bundled quotes (assets quotes/quote_content_en.json) in the field. */
    private void putRandomQuote() {
        try (InputStream in = getAssets().open("quotes/quote_content_en.json")) {
            // Reads the whole asset into one buffer sized from available().
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            JSONArray quotes = new JSONArray(new String(buffer, StandardCharsets.UTF_8));
            // An empty array leaves the field as it was.
            if (quotes.length() > 0) {
                // Each object must have a "Content" string. For example, with 5 quotes nextInt
                // gives an index from 0 to 4.
                String quote = quotes.getJSONObject(random.nextInt(quotes.length())).getString("Content");
                edtQuote.setText(quote);
                edtQuote.setSelection(quote.length());
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /** Clear all. */
    void onViewClicked(View view) {
        edtQuote.setText("");
    }

    void getMoreQuotes() {
        startActivityForResult(new Intent(this, AddQuoteActivity.class), REQUEST_ADD_QUOTE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the field untouched.
        if (requestCode == REQUEST_ADD_QUOTE && resultCode == Activity.RESULT_OK && data != null) {
            String quote = data.getStringExtra("quote");
            edtQuote.setText(quote);
            // The cursor is set from the field's length after setText, which puts it at the end.
            edtQuote.setSelection(edtQuote.getText().length());
        }
    }
}
