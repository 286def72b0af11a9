/*
 * Shows the last screen of the creation flow. It receives the common, card and serve beans through
 * intent extras. On start it finishes and clears every activity tracked in Common.ListActivitys,
 * so the earlier steps leave the back stack. The back and home buttons just close this screen. The
 * intro button reopens the data in YuYingPreview and then closes it. However it closes, onDestroy
 * posts an UpdataBus event on the default EventBus.
 */
package com.aldato.yuying.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnedex.UpdataBus;
import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.yuying.create.CreateCardBean;
import com.aldato.jsonbean.yuying.create.CreateCommonBean;
import com.aldato.jsonbean.yuying.create.CreateServeBean;

import de.greenrobot.event.EventBus;

public class YuYingFinal extends UMengBaseActivity
{
    /**
     * These three beans are only read when the intro button forwards them to the preview screen.
     */
    CreateCommonBean   createCommonBean = null;
    CreateCardBean     createCardBean   = null;
    CreateServeBean    createServeBean  = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuying_final);
        initWidget();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // This posts on every destroy, whichever button closed the screen, so subscribers get one
        // "updata" event per completed flow.
        EventBus.getDefault().post(new UpdataBus("updata"));
    }

    private void initWidget()
    {
        setParam();
        setView();
        setViewInput();
        setViewClik();
    }

    private void setParam()
    {
        createCardBean = (CreateCardBean) getIntent().getSerializableExtra("intent_yuying_preview_card_key");
        createServeBean = (CreateServeBean) getIntent().getSerializableExtra("intent_yuying_preview_serve_key");
        createCommonBean = (CreateCommonBean) getIntent().getSerializableExtra("intent_yuying_preview_common_key");
        
        
        
        // Every activity recorded in the shared list is finished. The list is then cleared, so a
        // later pass does not call finish on the same instances again.
        for (int i = 0; i < Common.ListActivitys.size(); i++)
        {
            Common.ListActivitys.get(i).finish();
        }
        Common.ListActivitys.clear();
    }

    private void setView()
    {

    }

    private void setViewInput()
    {

    }

    private void setViewClik()
    {
        ((ImageView) findViewById(R.id.yuying_final_img_back)).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        ((TextView) findViewById(R.id.yuying_create_txt_home)).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        ((TextView) findViewById(R.id.yuying_create_txt_intro)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(YuYingFinal.this, YuYingPreview.class);
                // The value 1 and the goods id are passed to YuYingPreview along with the same
                // beans this screen received.
                intent.putExtra("intent_yuying_preview_key", 1);
                intent.putExtra("intent_yuying_preview_common_key", createCommonBean);
                intent.putExtra("intent_yuying_preview_card_key", createCardBean);
                intent.putExtra("intent_yuying_preview_serve_key", createServeBean);
                // The common bean extra must be present, because getGoodsId is called on it
                // directly.
                intent.putExtra("intent_yuying_preview_goodid_key", createCommonBean.getGoodsId());
                startActivity(intent);
                // Finishing after startActivity removes this screen from the stack, which also
                // triggers the onDestroy event post.
                finish();
            }

        });
    }
}
