/*
 * Shows a list of quotes read from a bundled JSON asset. onCreateView binds the views, gives the
 * list a vertical layout, then loadQuotes parses the asset into Quote objects and hands them,
 * together with the host activity cast to QuoteListener, to a LibraryAdapter. The host activity
 * must implement QuoteListener, or the cast throws ClassCastException. onDestroyView releases the
 * bindings.
 */
package com.zaldezo.textonphoto.phototexteditor.features.home;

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
import com.zaldezo.textonphoto.phototexteditor.edittext.fragments.LibraryAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryFragment extends Fragment {
  private QuoteListener listener;
  /**
   * loadQuotes checks only indexes 0 to 2, so a fourth entry added here has no effect unless that
   * condition is extended too.
   */
  private String[] excludedCountries = {"RU", "CN", "JP"};

  @BindView(R.id.list_quote)
  RecyclerView listQuote;

  private Unbinder unbinder;
  private LibraryAdapter adapter;

  private void setupRecyclerView() {
    listQuote.setLayoutManager(new LinearLayoutManager(getContext()));
  }

  private void loadQuotes() {
    List<Quote> dataQuotes = new ArrayList<>();
    // The country comes from the current configuration's locale; for example, "US" passes the
    // check and loads the asset, while "JP" leaves the list empty.
    String country = getResources().getConfiguration().locale.getCountry();
    try {
      // quotes are only loaded outside the excluded countries
      if (!country.equals(excludedCountries[0]) && !country.equals(excludedCountries[1]) && !country.equals(excludedCountries[2])) {
        JSONArray quoteContentJson = new JSONArray(readAsset("quotes/quote_content_en.json"));
        for (int i = 0; i < quoteContentJson.length(); i++) {
          JSONObject object = quoteContentJson.getJSONObject(i);
          Quote quoteItem = new Quote();
          // The bundled quotes are all of category Love from TextOnPhoto; each entry holds its
          // "Content".
          quoteItem.setCategory("Love");
          quoteItem.setSource("TextOnPhoto");
          quoteItem.setContent(object.getString("Content"));
          // The upload flag is stored as the string "false", not as a boolean.
          quoteItem.setUpload("false");
          dataQuotes.add(quoteItem);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The adapter is set even when the list is empty, so excluded countries still get an
    // adapter, and the quotes read before any error are listed.
    listener = (QuoteListener) getActivity();
    adapter = new LibraryAdapter(getContext(), dataQuotes, listener);
    listQuote.setAdapter(adapter);
  }

  /**
   * Returns the whole asset decoded as UTF-8, or null when the asset can't be opened or read.
   */
  public String readAsset(String pathName) {
    String json = null;
    try {
      InputStream is = getContext().getAssets().open(pathName);
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      json = new String(buffer, StandardCharsets.UTF_8);
    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }

    return json;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quote_library, container, false);
    // Binding must come before setupRecyclerView and loadQuotes, because listQuote stays null
    // until this call fills it.
    unbinder = ButterKnife.bind(this, view);
    setupRecyclerView();
    loadQuotes();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Clears listQuote after the view is destroyed; the unbinder throws if it is used a second
    // time.
    unbinder.unbind();
  }
}
