/*
 * Fragment that lists bundled English quotes and passes a chosen one to its hosting activity.
 * onCreateView inflates the layout, binds listQuote, gives it a vertical layout manager, and then
 * loads the quotes. Unless the locale's country is an excluded code, it reads a JSON array from
 * the app assets and turns each element into a Quote. It then sets a LibraryAdapter that uses the
 * activity as its listener. onDestroyView releases the view bindings.
 */
package com.zaldezo.textonphoto.phototexteditor.edittext.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.database.Quote;
import com.zaldezo.textonphoto.phototexteditor.edittext.QuoteListener;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryFragment extends Fragment {
    @BindView(R.id.list_quote)
    RecyclerView listQuote;
    private QuoteListener listener;
    private LibraryAdapter adapter;
    private Unbinder unbinder;
    // Country codes for which no quotes are loaded
    private String [] excludedCountries = {"RU", "CN", "JP"};

    private void loadQuotes() {
        List<Quote> quotes = new ArrayList<>();
        // getCountry gives a two-letter code such as "US", or an empty string when the locale has
        // no country; an empty code is not excluded, so quotes still load.
        String country = getResources().getConfiguration().locale.getCountry();
        try
        {
            // The three codes are checked by index, so a fourth array entry would have no effect
            // unless it is also checked here. For country "RU" the list stays empty, yet the
            // adapter is still set and shows no rows.
            if(!country.equals(excludedCountries[0]) && !country.equals(excludedCountries[1]) && !country.equals(excludedCountries[2])) {
                String json = readAssetFile("quotes/quote_content_en.json");
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Quote quote = new Quote();
                    // The bundled quotes are all of category Love from TextOnPhoto; each entry
                    // holds its Content.
                    quote.setCategory("Love");
                    quote.setSource("TextOnPhoto");
                    quote.setContent(object.getString("Content"));
                    quote.setUpload("false");
                    quotes.add(quote);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // The quotes read before any error are listed.
        listener = (QuoteListener) getActivity();
        // The cast above requires the hosting activity to implement QuoteListener; otherwise a
        // ClassCastException ends onCreateView.
        adapter = new LibraryAdapter(getContext(), quotes, listener);
        listQuote.setAdapter(adapter);
    }

    private void setupRecyclerView() {
        listQuote.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Reads a whole asset into a UTF-8 string, sizing the buffer by available(). On IOException,
     * for example a missing asset, it prints the stack trace and returns null.
     */
    public String readAssetFile(final String fileName) {
        try {
            InputStream is = getContext().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quote_library,
                container, false);
        // Binding has to come first, because setupRecyclerView and loadQuotes both use listQuote.
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        loadQuotes();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears listQuote so the fragment keeps no reference to the destroyed view; calling
        // unbind twice throws IllegalStateException.
        unbinder.unbind();
    }
}
