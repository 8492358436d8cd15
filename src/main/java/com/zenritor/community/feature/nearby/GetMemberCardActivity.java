/*
 * Shows a member-card consent screen for the card type passed in the "cardType" extra. It picks a
 * header image and consent text for that type and lists four masked personal fields through
 * MemberCardAdapter. It then finishes with result code 1 and an int "result" extra set to 1 when
 * bt_1 is tapped, or 0 when the top bar's left item is tapped. initView depends on setContentView
 * having run and on cardType having been read first.
 */
package com.zenritor.community.feature.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class GetMemberCardActivity extends AppCompatActivity implements TopBar.OnTopBarEventListener{
    /**
     * Handed to MemberCardAdapter as the same object, so the rows shown are exactly what
     * initPersonList puts here.
     */
    private List<Person> list = new ArrayList<>();
    /**
     * Stays 0 when the extra is absent; no switch branch matches 0, so the layout's own image and
     * text remain.
     */
    private int cardType = 0;

    /**
     * One label/value row of the card list; the value is shown as given, already masked.
     */
    public class Person {
        private String pra;
        private String value;

        public Person(String pra, String value){
            this.pra = pra;
            this.value = value;
        }

        public String getPra() {
            return pra;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Appends rather than replaces, so calling it twice would show eight rows; initView calls it
     * once.
     */
    private void initPersonList(){
        Person person1 = new Person("姓名", "*小明");
        Person person2 = new Person("性别", "男");
        Person person3 = new Person("手机号", "138******00");
        Person person4 = new Person("生日", "****-10-21");
        list.add(person1);
        list.add(person2);
        list.add(person3);
        list.add(person4);
    }

    private void initView(){
        // Only types 1 to 3 change the header image and consent text.
        switch (cardType){
            case 1:
                ((ImageView) findViewById(R.id.iv_1)).setImageResource(R.drawable.image_card_top_1);
                ((TextView) findViewById(R.id.tv_1)).setText("广东天懿国际美容美发申请获取你的昵称、头像等公开信息及以下信息用于会员开卡，并在支付宝端内向你展示或推送会员卡相关信息。");
                break;
            case 2:
                ((ImageView) findViewById(R.id.iv_1)).setImageResource(R.drawable.image_card_top_2);
                ((TextView) findViewById(R.id.tv_1)).setText("广东钱大妈申请获取你的昵称、头像等公开信息及以下信息用于会员开卡，并在支付宝端内向你展示或推送会员卡相关信息。");
                break;
            case 3:
                ((ImageView) findViewById(R.id.iv_1)).setImageResource(R.drawable.image_card_top_3);
                ((TextView) findViewById(R.id.tv_1)).setText("广东周黑鸭申请获取你的昵称、头像等公开信息及以下信息用于会员开卡，并在支付宝端内向你展示或推送会员卡相关信息。");
                break;
        }
        ((TopBar) findViewById(R.id.topBar)).setInWhiteStyle(8);
        ((TopBar) findViewById(R.id.topBar)).setOnTopBarEventListener(this);
        findViewById(R.id.bt_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The caller reads this extra, not the result code, to tell confirming apart from
                // backing out.
                intent.putExtra("result", 1);
                setResult(1, intent);
                finish();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        initPersonList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        MemberCardAdapter adapter = new MemberCardAdapter(list);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_member_card);
        // Lets content draw under a transparent status bar with dark status icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        // Read before initView, because the switch there depends on it.
        cardType = getIntent().getIntExtra("cardType", 0);
        initView();
    }

    @Override
    public void onTopBarLeftClick(View leftItemView) {
        Intent intent = new Intent();
        intent.putExtra("result", 0);
        // Uses the same result code 1 as the confirm button; only the extra value 0 marks this as
        // backing out.
        setResult(1, intent);
        finish();
    }

    @Override
    public void onTopBarRightClick(View rightItemView) {

    }
}
