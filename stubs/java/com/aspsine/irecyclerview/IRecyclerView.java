// Stand-in for com.aspsine:irecyclerview (not served here): written from the app's callers.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that wraps the app's adapter with a pull-to-refresh header row, header rows and
 * footer rows. Pulling down at the top opens the refresh header; releasing it past its full
 * height shows it and calls the OnRefreshListener until setRefreshing(false).
 */
public class IRecyclerView extends RecyclerView {

    private final FrameLayout mRefreshContainer;
    private View mRefreshHeaderView;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private RecyclerView.Adapter mIAdapter;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing;
    private float mLastY = -1;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshContainer = new FrameLayout(context);
        mRefreshContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setRefreshHeaderView(View view) {
        mRefreshContainer.removeAllViews();
        mRefreshHeaderView = view;
        mRefreshContainer.addView(view);
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        notifyWrapper();
    }

    public void addFooterView(View view) {
        mFooters.add(view);
        notifyWrapper();
    }

    /**
     * This wrapper adds no load-more footer row, unlike the library's IRecyclerView, which also
     * takes a load-more footer view and an OnLoadMoreListener.
     */
    public void setIAdapter(RecyclerView.Adapter adapter) {
        mIAdapter = adapter;
        super.setAdapter(new WrapperAdapter(adapter));
    }

    public RecyclerView.Adapter getIAdapter() {
        return mIAdapter;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /** Shows (true) or hides (false) the refresh header; showing it calls the listener. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !mRefreshing) {
            mRefreshing = true;
            setRefreshHeight(fullHeight());
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        } else if (!refreshing) {
            mRefreshing = false;
            setRefreshHeight(0);
        }
    }

    private int fullHeight() {
        if (mRefreshHeaderView == null) {
            return 0;
        }
        ViewGroup.LayoutParams lp = mRefreshHeaderView.getLayoutParams();
        if (lp != null && lp.height > 0) {
            return lp.height;
        }
        mRefreshHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return mRefreshHeaderView.getMeasuredHeight();
    }

    private void setRefreshHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        mRefreshContainer.setLayoutParams(lp);
    }

    /** The refresh row (position 0) is the first shown and not scrolled off. */
    private boolean atTop() {
        if (getChildCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        return getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mRefreshHeaderView != null && mOnRefreshListener != null && !mRefreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mLastY < 0) {
                        mLastY = e.getY();
                    }
                    float dy = e.getY() - mLastY;
                    if (atTop() && (dy > 0 || mRefreshContainer.getLayoutParams().height > 0)) {
                        // Only the header's height changes here. This stub never calls
                        // RefreshTrigger methods on the header, unlike the library, which reports
                        // start, move, release and refresh to a header view that implements
                        // RefreshTrigger.
                        setRefreshHeight((int) (dy / 2));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastY = -1;
                    if (mRefreshContainer.getLayoutParams().height > 0) {
                        if (mRefreshContainer.getLayoutParams().height >= fullHeight()) {
                            setRefreshing(true);
                        } else {
                            setRefreshHeight(0);
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    private void notifyWrapper() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof WrapperAdapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Rows: refresh header, headers, the app's rows, footers. */
    class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_REFRESH = -1;
        private static final int TYPE_HEADER = -1000;
        private static final int TYPE_FOOTER = -2000;
        private final RecyclerView.Adapter inner;

        WrapperAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + offset(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + offset(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + offset(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + offset(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        int offset() {
            return 1 + mHeaders.size();
        }

        int toInnerPosition(int position) {
            return position - offset();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + mFooters.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (position < offset()) {
                return TYPE_HEADER - (position - 1);
            }
            int innerPos = position - offset();
            if (innerPos < inner.getItemCount()) {
                return inner.getItemViewType(innerPos);
            }
            return TYPE_FOOTER - (innerPos - inner.getItemCount());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH) {
                return new FixedHolder(detach(mRefreshContainer));
            }
            if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - mHeaders.size()) {
                return new FixedHolder(detach(mHeaders.get(TYPE_HEADER - viewType)));
            }
            if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - mFooters.size()) {
                return new FixedHolder(detach(mFooters.get(TYPE_FOOTER - viewType)));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                int h = view.getLayoutParams() != null ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                return;
            }
            inner.onBindViewHolder(holder, position - offset());
        }
    }

    static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}
