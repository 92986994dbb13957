/*
 * RecyclerView adapter that shows a list of Quote objects, one item_quote_library row each, and
 * reports a copy tap to a QuoteListener. onCreateViewHolder inflates a row and binds its views.
 * onBindViewHolder hands the quote at that position to the holder. The holder keeps that quote, so
 * its copy button sends the content of the row actually shown.
 */
package com.zaldezo.textonphoto.phototexteditor.edittext.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.database.Quote;
import com.zaldezo.textonphoto.phototexteditor.edittext.QuoteListener;

import java.util.List;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.LibraryHolder> {
    /**
     * The list is kept as given, not copied; later changes to it show only after the adapter is
     * notified.
     */
    private List<Quote> quotes;
    private Context context;
    private QuoteListener listener;

    public LibraryAdapter(Context context, List<Quote> quoteList, QuoteListener listener) {
        this.context = context;
        this.quotes = quoteList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public void onBindViewHolder(LibraryHolder holder, int position) {
        holder.bind(quotes.get(position));
    }

    @Override
    public LibraryAdapter.LibraryHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only for layout params.
        View view = inflater.inflate(R.layout.item_quote_library, viewGroup, false);
        return new LibraryHolder(view);
    }

    class LibraryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_content)
        TextView txtContent;
        /**
         * The quote most recently bound; it is replaced each time the holder is reused for another
         * position.
         */
        private Quote quote;

        LibraryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Quote quote) {
            this.quote = quote;
            txtContent.setText(quote.getContent());
        }

        @OnClick(R.id.btn_copy)
        void onQuoteCopy() {
            // With a null listener the copy button does nothing.
            if (listener != null) {
                listener.onQuoteSelected(quote.getContent());
            }
        }
    }
}
