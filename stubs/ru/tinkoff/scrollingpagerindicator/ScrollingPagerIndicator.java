package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the ScrollingPagerIndicator library view (not served by the registry here), with
 * the one member the app calls: attachToRecyclerView. It draws a dot per item of the attached
 * list and fills the dot of the item shown, following scrolls and adapter changes.
 */
public class ScrollingPagerIndicator extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float dotSize = 8 * getResources().getDisplayMetrics().density;
  private RecyclerView recyclerView;
  private int count;
  private int current;

  private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
    @Override
    public void onChanged() {
      update();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      update();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      update();
    }
  };

  public ScrollingPagerIndicator(Context context) {
    this(context, null);
  }

  public ScrollingPagerIndicator(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public void attachToRecyclerView(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    if (recyclerView.getAdapter() != null) {
      recyclerView.getAdapter().registerAdapterDataObserver(observer);
    }
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        update();
      }
    });
    update();
  }

  private void update() {
    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
    int newCount = adapter == null ? 0 : adapter.getItemCount();
    int newCurrent = current;
    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
      LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
      int position = manager.findFirstCompletelyVisibleItemPosition();
      newCurrent = position != RecyclerView.NO_POSITION
          ? position : manager.findFirstVisibleItemPosition();
    }
    newCurrent = Math.max(0, Math.min(newCurrent, newCount - 1));
    if (newCount != count) {
      count = newCount;
      current = newCurrent;
      requestLayout();
      invalidate();
    } else if (newCurrent != current) {
      current = newCurrent;
      invalidate();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = (int) (Math.max(count * 2 - 1, 0) * dotSize) + getPaddingLeft() + getPaddingRight();
    int height = (int) dotSize + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float radius = dotSize / 2;
    float start = (getWidth() - (count * 2 - 1) * dotSize) / 2;
    for (int i = 0; i < count; i++) {
      paint.setColor(i == current ? 0xFFFFFFFF : 0x66FFFFFF);
      canvas.drawCircle(start + i * 2 * dotSize + radius, getHeight() / 2f, radius, paint);
    }
  }
}
