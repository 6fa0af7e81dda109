/*
 * Declares the MVP contracts for the live-room goods dialog. The first trio pages RoomGood items
 * and adds a flat goods list result, a goods type query and a sales callback. Its model sends
 * chooseGood requests and reports the reply through an RxJava Observer<String>. The second trio
 * covers a single goods detail: loading it, reporting errors together with the live status, and
 * adding goods to the cart, again through an Observer<String>.
 */
package com.valravex.yqb.app.txplayer.dialog.goods;

import io.reactivex.Observer;

import com.valravex.yqb.common.fragment.DataLoader;
import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.fragment.LoadingView;
import com.valravex.yqb.common.fragment.PagedPresenter;
import com.valravex.yqb.common.fragment.PagedView;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.garrilix.data.LivingGoodsE;
import com.garrilix.data.LivingGoodsListDetailsE;
import com.garrilix.data.RoomGood;
import com.garrilix.data.base.PageBean;

import java.util.List;

public class LivingGoodsConstract {
    public interface View extends PagedView<PageBean<RoomGood>> {

        /**
         * @param data 商品列表
         */
        void ResultGoodsList(List<LivingGoodsE> data);

        /**
         * @return  商品类型
         */
        String getType();




        /**
         * @param type   购物车操作类型
         */
        void salesSuccessful(int type);


    }

    public interface Presenter extends PagedPresenter<View, PageBean<RoomGood>> {

        void requestGoodsList(String liveId);

        // 加入购物车/下单
        void chooseGood(String liveId,int type, int goodsId);


    }

    public interface Model extends DataLoader<PageBean<RoomGood>> {

        /**
         * The parameter object describes the request, and the observer receives the reply as a
         * string.
         */
        void chooseGood(Observer<String> observable, BaseYqbServer parameter);

    }



    public interface GoodsDeailsView extends LoadingView {

        void ResultGoodsDetails(LivingGoodsListDetailsE data);

        /**
         * Errors carry both the message and the room's live status.
         */
        void ResultGoodsDetailsError(String message,int liveStatus);


        void ResultAddGoods();



    }

    public interface GoodsDeailsPresenter extends com.valravex.yqb.common.fragment.Presenter<GoodsDeailsView> {

        void requestGoodsDetails(int goodsId, String liveId,String userId,String type,String skuId);// 商品详情


        void addGoodsCart(int goodsId, String goodSpec, int number, String type,int id);// 添加商品购物车


    }

    public interface GoodsDeailsModel extends DataLoader<LivingGoodsListDetailsE> {

        /**
         * Same pattern as chooseGood: the parameter describes the request and the observer gets
         * the string reply.
         */
        void toLoadDataAddCart(Observer<String> observable, BaseYqbServer parameter);// 添加商品购物车

    }



}
