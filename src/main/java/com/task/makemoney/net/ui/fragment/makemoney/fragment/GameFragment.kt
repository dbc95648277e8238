/*
 * Shows game tasks in three lists: a left column of categories, a horizontal row of joined games
 * and a right list of games for the selected category. initData sets up the three adapters and
 * then calls getData, which loads the full list into leftData, topData and rightData. setData
 * filters rightData into rightTypeData, and the right list shows rightTypeData. The "-1" category
 * skips that filter: getJoined fills rightTypeData straight from the server. Each adapter is built
 * over one of these list objects, so the lists are cleared and refilled in place and the adapter
 * is notified afterwards.
 */
package com.task.makemoney.net.ui.fragment.makemoney.fragment

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity
import com.task.makemoney.App
import com.task.makemoney.R
import com.task.makemoney.net.network.BaseResponseEntity
import com.task.makemoney.net.network.HttpObserver
import com.task.makemoney.net.ui.activity.bonus.BonusActivity
import com.task.makemoney.net.ui.activity.web.XWWebAc
import com.task.makemoney.net.ui.base.BaseFragment
import com.task.makemoney.net.ui.fragment.makemoney.MoreTaskActivity
import com.task.makemoney.net.ui.fragment.makemoney.bean.GameListBean
import com.task.makemoney.net.utils.applySchedulers
import com.task.makemoney.net.utils.setCenterCrop
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class GameFragment : BaseFragment() {
    private var left_rv: RecyclerView? = null
    private var right_rv: RecyclerView? = null
    private var top_rv: RecyclerView? = null
    private var game_right_sr: SwipeRefreshLayout? = null
    private var game_top_ll: LinearLayout? = null
    private var leftData = ArrayList<GameListBean.GameType>()
    private var topData = ArrayList<GameListBean.JoinedGame>()
    private var rightData = ArrayList<GameListBean.GameList>()
    private var rightTypeData = ArrayList<GameListBean.GameList>()
    /**
     * Index of the highlighted row in the left list. The left adapter compares it with each row's
     * position when it binds the row.
     */
    var mPosition = 0
    /**
     * True before the first successful getData and again after a pull-to-refresh. When it is
     * false, getData refills the lists but keeps the current rightTypeData instead of filtering
     * again.
     */
    private var applyFilter = true


    override fun provideContentViewId(): Int {
        return R.layout.fragment_game
    }

    /**
     * The adapters are attached before the fetch starts, so the notify calls made by getData and
     * setData reach them.
     */
    override fun initData() {
        leftRv()
        rightRv()
        topRv()
        getData()
    }

    override fun initView(rootView: View) {
        left_rv = rootView.findViewById<RecyclerView>(R.id.game_left_rv)
        right_rv = rootView.findViewById<RecyclerView>(R.id.game_right_rv)
        top_rv = rootView.findViewById<RecyclerView>(R.id.game_top_rv)
        game_right_sr = rootView.findViewById<SwipeRefreshLayout>(R.id.game_right_sr)
        game_top_ll = rootView.findViewById<LinearLayout>(R.id.game_top_ll)
    }

    private fun topRv() {
        top_rv?.layoutManager = LinearLayoutManager(mContext).apply { orientation = LinearLayoutManager.HORIZONTAL }
        // Binds topData. Tapping an item opens XWWebAc with the game's title and its adlink as the
        // url.
        top_rv?.adapter = object : CommonAdapter<GameListBean.JoinedGame>(mContext, R.layout.item_game_top, topData) {
            override fun convert(holder: ViewHolder?, t: GameListBean.JoinedGame?, position: Int) {

                mContext?.setCenterCrop(t?.icon!!, holder?.getView(R.id.game_top_icon)!!)
                holder?.getView<TextView>(R.id.game_top_name)?.text = t?.title
                holder?.itemView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        mContext.startActivity(Intent(mContext, XWWebAc::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); putExtra("title", t?.title); putExtra("url", t?.adlink); })
                    }
                })
            }
        }
    }

    private fun leftRv() {
        left_rv?.layoutManager = LinearLayoutManager(mContext)
        left_rv?.adapter = object : CommonAdapter<GameListBean.GameType>(mContext, R.layout.item_game_left, leftData) {
            override fun convert(holder: ViewHolder?, t: GameListBean.GameType?, position: Int) {
                holder?.getView<TextView>(R.id.item_game_left_tv)?.text = t?.typeName
                val view = holder?.getView<View>(R.id.item_game_left_view)
                // Only the selected row shows the indicator. Other rows use INVISIBLE rather than
                // GONE, so every row keeps the same layout.
                if (mPosition == position) view?.visibility = View.VISIBLE else view?.visibility = View.INVISIBLE
                holder?.getView<LinearLayout>(R.id.item_game_left_ll)?.isSelected = mPosition == position
                holder?.itemView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Three click paths. "-2" opens MoreTaskActivity and leaves the selection
                        // as it is. "-1" selects the joined-games list, which is fetched from the
                        // server. Any other id filters the loaded games locally.
                        if (t?.typeId == "-2") {
                            activity?.apply {
                                startActivity(Intent(this, MoreTaskActivity::class.java))
                            }
                        } else if (t?.typeId == "-1") {
                            leftTypeId = "-1"
                            // The filter for the next full reload.
                            filterTypeId = "-1"
                            mPosition = position
                            getJoined()
                            // Rebinds the left list so the highlight moves to the tapped row.
                            // getJoined updates the right list on its own when its response
                            // arrives.
                            notifyDataSetChanged()
                        } else {
                            mPosition = position
                            filterTypeId = t?.typeId.toString()
                            setData(t?.typeId!!)
                            notifyDataSetChanged()
                        }
                    }
                })

            }
        }
    }

    private fun rightRv() {
        right_rv?.layoutManager = LinearLayoutManager(mContext)
        // Shows rightTypeData, which is either the filtered result or the joined list, and never
        // shows rightData directly.
        right_rv?.adapter = object : CommonAdapter<GameListBean.GameList>(mContext, R.layout.item_game_right, rightTypeData) {
            override fun convert(holder: ViewHolder?, t: GameListBean.GameList?, position: Int) {

                mContext?.setCenterCrop(t?.icon!!, holder?.getView(R.id.game_right_icon)!!)
                holder?.getView<TextView>(R.id.game_right_name)?.text = t?.title
                holder?.getView<TextView>(R.id.game_right_remark)?.text = t?.intro
                // The remaining-days text is a fixed string and does not come from the game data.
                holder?.getView<TextView>(R.id.game_right_num)?.text = "剩余21天"
                holder?.getView<TextView>(R.id.game_right_money)?.text = "+${t?.money}"
                holder?.itemView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Games with recommendType "54" or "55" open YwSDK_WebActivity by adid.
                        // Every other game opens XWWebAc with its adlink.
                        if (t?.recommendType == "54" || t?.recommendType == "55") {
                            YwSDK_WebActivity.open(mContext!!, t?.adid)
                        } else {
                            mContext.startActivity(Intent(mContext, XWWebAc::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); putExtra("title", t?.title); putExtra("url", t?.adlink); })
                        }


                    }
                })
            }
        }
    }

    /**
     * leftTypeId is the category shown now, and a pull-to-refresh uses it to choose between
     * getJoined and getData. filterTypeId is the category that setData applies again on the next
     * full reload.
     */
    var leftTypeId = "54"
    var filterTypeId: String = "54"
    fun setData(typeId: String) {
        leftTypeId = typeId
        rightTypeData.clear()
        rightData.forEach {
            // typeId is parsed as an Int, so it must be numeric. The "-1" and "-2" ids never get
            // here from the left click handler. Example: "3" keeps games whose gameType is "3".
            // "54" keeps only recommendType exactly "54". "56" keeps games whose recommendType
            // contains the substring "56", such as "56,57", but never those whose recommendType is
            // exactly "54" or "55".
            if (typeId.toInt() < 50 && typeId == it.gameType) {
                rightTypeData.add(it);
            } else if (typeId == "54" && it.recommendType == "54") {
                rightTypeData.add(it);
            } else if (typeId == "55" && it.recommendType == "55") {
                rightTypeData.add(it);
            } else if (typeId.toInt() > 49 && it.recommendType.indexOf(typeId) != -1 && it.recommendType != "54" && it.recommendType != "55") {
                rightTypeData.add(it);
            }
        }
        // All three adapters are notified because getData has just refilled leftData and topData
        // before calling this.
        right_rv?.adapter?.notifyDataSetChanged()
        left_rv?.adapter?.notifyDataSetChanged()
        top_rv?.adapter?.notifyDataSetChanged()
    }

    /**
     * rightTypeData is not cleared here. Without a later setData or getJoined it still holds the
     * entries from the previous load.
     */
    private fun clearData() {
        leftData.clear()
        rightData.clear()
        topData.clear()
    }

    override fun initListener() {
        view!!.findViewById<ImageView>(R.id.game_bonus).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                activity?.apply {
                    startActivity(Intent(this, BonusActivity::class.java))
                }
            }
        })
        game_right_sr?.setColorSchemeResources(R.color.base_color_orange)
        game_right_sr?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // While the joined category is selected, only the joined list is fetched again.
                // Otherwise the full list is reloaded. In both cases applyFilter is set, so the
                // next getData result is filtered again with filterTypeId.
                if (leftTypeId == "-1")
                    getJoined() else getData()
                applyFilter = true
            }
        })
    }

    private fun getData() {
        val map: MutableMap<String, String> = mutableMapOf()
        map.put("pageno", "1")
        App.testInstance?.getGameList(map)?.applySchedulers()?.subscribe(object : HttpObserver<BaseResponseEntity<GameListBean>>(mContext!!, true) {
            override fun success(t: BaseResponseEntity<GameListBean>) {
                clearData()
                leftData.addAll(t.data.gameType)
                rightData.addAll(t.data.gameList)
                // The joined-games row is made visible only when the response contains joined
                // games. An empty response leaves its visibility unchanged.
                if (t.data.joinedGame.isNotEmpty()) {
                    game_top_ll?.visibility = View.VISIBLE
                    topData.addAll(t.data.joinedGame)
                }
                // The filter is reapplied only on the first load and after a pull-to-refresh. On
                // the first load filterTypeId is "54".
                if (applyFilter) setData(filterTypeId)
                applyFilter = false

                // The refresh spinner is stopped on success and on error, so a failed request does
                // not leave it running.
                if (game_right_sr!!.isRefreshing) game_right_sr?.isRefreshing = false
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                if (game_right_sr!!.isRefreshing) game_right_sr?.isRefreshing = false
            }
        })


    }

    fun getJoined() {
        val map: MutableMap<String, String> = mutableMapOf()
        map.put("pageno", "1")
        // The server list replaces rightTypeData directly, without setData. Only the right adapter
        // is notified, because leftData and topData do not change.
        App.testInstance?.getJoined(map)?.applySchedulers()?.subscribe(object : HttpObserver<BaseResponseEntity<List<GameListBean.GameList>>>(mContext!!) {
            override fun success(t: BaseResponseEntity<List<GameListBean.GameList>>) {
                rightTypeData.clear();
                rightTypeData.addAll(t.data)
                right_rv?.adapter?.notifyDataSetChanged()
                if (game_right_sr!!.isRefreshing) game_right_sr?.isRefreshing = false
            }

            override fun onError(t: Throwable) {
                super.onError(t)

                if (game_right_sr!!.isRefreshing) game_right_sr?.isRefreshing = false
            }
        })
    }

}
