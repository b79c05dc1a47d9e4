/*
 * Fetches report detail from the network for the view, reads chart points from the local cache,
 * and sizes a chart axis. computeAxisTicks picks a tick step from the largest value and grows it
 * until at most four intervals remain. It returns the top value and the tick count.
 */
package com.rallaria.crew.report;

import com.rallaria.crew.bean.ChartData;
import com.rallaria.crew.bean.ReportCycle;
import com.rallaria.crew.bean.ReportDetailOption;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.ReportDao;
import com.rallaria.crew.model.report.ReportApi;
import com.rallaria.crew.view.report.ReportDetailCallback;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ReportPresenter{
    ReportApi service;

    ReportDetailCallback view;


    public ReportPresenter(ReportDetailCallback view){
        this.view = view;
        this.service = new ProdCrewClient().createService(ReportApi.class);
    }


    public void loadDetail(int crewId, ReportCycle cycle, ReportDetailOption option){
        service.getReportDetail(crewId, cycle.getCycleParamString(), option.getOptionString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailSubscriber(this));
    }


    /**
     * Reads only the local ReportDao, with no network call.
     */
    public List<ChartData> computeChartData(int crewId, ReportCycle cycle, ReportDetailOption option){
        return new ReportDao().loadDetail(crewId, cycle, option);
    }


    //返回 {坐标轴最大值, 刻度数}
    public int[] computeAxisTicks(List<ChartData> data, ReportDetailOption option){
        int minTicksCount = 5;

        // Starting at 0 means an empty list, or one with only negative values, gives maxInt 0.
        float max = 0;
        for(ChartData chartData: data){
            max = (chartData.value > max) ? chartData.value : max;
        }

        int maxInt = (int) Math.ceil(max);

        int tick = 0; //每个点的区间
        if(maxInt < 10){
            tick = 1;
        }else if(option == ReportDetailOption.AVG_SECOND){
            if(maxInt > 60){
                tick = 15;
            }else{
                tick = 5;
            }
        }else {
            // maxInt/20 exceeds 5 only from 120 upward. For example, 250 gives 250/20=12, then
            // 12/5=2, so tick is 10.
            if(maxInt / 20 > 5){
                tick = (maxInt / 20 / 5) * 5; //保证每个刻度是5的倍数
            }else{
                tick = 5;
            }
        }


        int baseTick = tick;
        int onThisTickCount = 1;
        while(maxInt / tick > minTicksCount - 1){ //最多4个间隔，否则加大刻度
            // The step grows by whole multiples of baseTick. Above 10 it is cut down to its
            // leading digit, so 15 becomes 10 and 25 becomes 20. For example, with maxInt 7 and
            // base 1, 7/1=7 is too many, and tick 2 gives 3, which stops the loop.
            tick = baseTick * (++onThisTickCount);
            if(tick > 10){
                String strTick = String.valueOf(tick);
                int len = strTick.length();
                int first = Integer.valueOf(strTick.charAt(0) + "");
                tick = first * (int)Math.pow(10, len-1);
            }
        }

        int ticksCount = maxInt / tick;
        // An exact fit needs only one extra tick for zero. Otherwise a tick is also added past
        // maxInt. With maxInt 7 and tick 2, 7/2=3, which is not exact, so the count is 5:
        // 0,2,4,6,8.
        if(tick * ticksCount == maxInt){
            ticksCount = ++ticksCount;
        }else{
            ticksCount = ticksCount + 2; //加头加尾
        }

        int[] ticks = new int[ticksCount];
        for(int i = 1; i < ticks.length; i++){
            ticks[i] = i * tick;
        }

        // When maxInt is 0, ticks is just [0], and the result falls back to {10, 5}. For maxInt 40
        // the step is 5 and grows to 10, and the result is {40, 5}.
        int size0 = ticks[ticks.length - 1] == 0 ? 10 : ticks[ticks.length - 1];
        int size1 = ticks.length == 1 ? minTicksCount : ticks.length;

        return new int[]{size0, size1};
    }
}
