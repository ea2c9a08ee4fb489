// Stand-in for the support library's view pager: shows one child page at a time and tells its
// listeners which page was selected. No swiping, animation or adapter.
package a.n.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends FrameLayout
{
	public interface h
	{
		void a(int pos);
		
		void b(int pos, float offset, int scrolledPixels);
		
		void c(int state);
	}
	
	private final List<h> listeners = new ArrayList<>();
	private int currentItem;
	
	public b_2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void addOnPageChangeListener(h listener)
	{
		listeners.add(listener);
	}
	
	public int getCurrentItem()
	{
		return currentItem;
	}
	
	public void setCurrentItem(int pos)
	{
		currentItem = pos;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setVisibility(i == pos ? VISIBLE : GONE);
		for (h listener : listeners)
			listener.a(pos);
	}
	
	@Override
	public void onViewAdded(View child)
	{
		child.setVisibility(indexOfChild(child) == currentItem ? VISIBLE : GONE);
	}
}
