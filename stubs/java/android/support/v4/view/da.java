// Stand-in for the support library's ViewPager.OnPageChangeListener (ProGuard short name da).
package android.support.v4.view;

public interface da
{
	/** onPageScrolled: position is the page at the left edge, offset how far the next one shows. */
	void a(int position, float positionOffset, int positionOffsetPixels);

	/** onPageSelected */
	void a(int position);

	/** onPageScrollStateChanged: 0 idle, 1 dragging, 2 settling */
	void b(int state);
}
