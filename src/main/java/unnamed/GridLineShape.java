/*
 * Draws the traffic chart's background grid in the line color: one vertical line at mid-width and
 * four horizontal lines.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

import com.tencent.qqpimsecure.view.TrafficMonitorView;
import com.tencent.qqpimsecurepad.R;

/**
 * 绘制网格视图
 */
public final class GridLineShape extends Shape
{
    private TrafficMonitorView view;

    public GridLineShape(TrafficMonitorView trafficmonitorview)
    {
        view = trafficmonitorview;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint)
    {
        float f = getHeight();
        float f1 = getWidth();
        paint.setColor(TrafficMonitorView.getMonitorContext(view).getResources().getColor(R.color.line_color));
        paint.setStyle(android.graphics.Paint.Style.FILL);
        // Lines start at y = 5, leaving a five-pixel margin at the top.
        canvas.drawLine(f1 / 2.0F, 5F, f1 / 2.0F, f, paint);
        // Rows sit at 5 + i*h/4, so for a height of 200 they fall at 5, 55, 105 and 155.
        for(int i = 0; i < 4; i++)
            canvas.drawLine(0.0F, 5F + (f / 4F) * (float)i, f1, 5F + (f / 4F) * (float)i, paint);
    }
}
