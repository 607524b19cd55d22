/*
 * Tests the breach flow from the waybill list. It applies with a type chosen on a picker screen,
 * text and photos, then finds the claim in the records and opens its detail. It also checks that
 * the form refuses a claim without a type or a photo.
 */
package com.sylavio.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BreachTest extends WaybillBase {
    /** Apply for a breach (type from the server, text, two photos), again with one photo dropped, then find the
     *  second claim in the records and open its detail: one photo. */
    @Test
    public void applyThenSeeRecordAndDetail() throws Exception {
        ListView lv = openList(1);
        click(row(lv, 0), R.id.ab_3);
        WeiYueShenQingActivity apply = (WeiYueShenQingActivity) next(main);
        apply.findViewById(R.id.tv_weiyue_type).performClick();
        // The type picker is started for a result; the request is kept so the result can be handed
        // back by hand.
        waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
        Intent request = shadowOf(apply).peekNextStartedActivity();
        Activity types = next(apply);
        types.findViewById(R.id.tv_finish).performClick();
        // The picker's result intent is delivered to the apply screen together with the request
        // that started it.
        shadowOf(apply).receiveResult(request, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("货主未按时装货|200", text(apply, R.id.tv_weiyue_type) + "|" + text(apply, R.id.tv_money));
        ((EditText) apply.findViewById(R.id.et_beizhu)).setText("等待超过3小时");
        addPhoto(apply, "proof.png");
        addPhoto(apply, "proof2.png");
        apply.findViewById(R.id.tv_qianzhang).performClick();
        waitForToast("申请成功");
        // The second claim is sent with one photo left, so its detail later shows one image.
        dropPhoto(apply, 0);
        ShadowToast.reset();
        apply.findViewById(R.id.tv_qianzhang).performClick();
        waitForToast("申请成功");

        WeiYueJiLuActivity records = start(WeiYueJiLuActivity.class, new Intent());
        PullToRefreshListView rl = records.findViewById(R.id.lv_com);
        waitFor(() -> rows(rl) == 5);
        // The first data row is clicked at the list's header count, which skips the
        // pull-to-refresh header.
        rl.getRefreshableView().performItemClick(null, rl.getRefreshableView().getHeaderViewsCount(), 0);
        Activity detail = next(records);
        waitFor(() -> text(detail, R.id.weiyue_type).equals("货主未按时装货"));
        assertEquals("20240501001|200.0元|否|等待超过3小时", text(detail, R.id.yundan) + "|" + text(detail, R.id.weiyue_money)
                + "|" + text(detail, R.id.zhongzhi_yunshu) + "|" + text(detail, R.id.beizhu));
        // One image in the grid shows that the detail belongs to the second claim.
        assertEquals(1, ((GridView) detail.findViewById(R.id.gv_yundan)).getCount());
    }

    /** A row with a breach opens that order's breach detail; the form refuses a claim without type or photo. */
    @Test
    public void breachDetailFromRowAndFormRefusals() throws Exception {
        ListView lv = openList(1);
        // Row 3 already has a breach, so its button opens the breach detail instead of the form.
        click(row(lv, 3), R.id.ab_3);
        Activity detail = next(main);
        waitFor(() -> text(detail, R.id.weiyue_type).equals("承运方未按时到达"));
        click(row(lv, 1), R.id.ab_3);
        WeiYueShenQingActivity apply = (WeiYueShenQingActivity) next(main);
        // A claim with no type is refused at once by a toast, checked without waiting.
        apply.findViewById(R.id.tv_qianzhang).performClick();
        assertEquals("请选择违约类型", ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) apply.findViewById(R.id.tv_weiyue_type)).setText("货物信息不符");
        // With the type text set directly, this click is refused for the missing photo instead.
        apply.findViewById(R.id.tv_qianzhang).performClick();
        assertEquals("请添加运单照片", ShadowToast.getTextOfLatestToast());
    }
}
