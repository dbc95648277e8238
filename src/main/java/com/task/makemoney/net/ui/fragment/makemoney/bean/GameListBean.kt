/*
 * Gson model of the getGameList payload: category tabs, the games to list and the games already
 * joined; getJoined returns GameList items alone.
 */
package com.task.makemoney.net.ui.fragment.makemoney.bean

class GameListBean(val gameType: List<GameType>, val gameList: List<GameList>, val joinedGame: List<JoinedGame>) {
    class GameType(val typeId: String, val typeName: String)
    class JoinedGame(val title: String, val icon: String, val adlink: String)
    class GameList(
        val title: String, val icon: String, val intro: String, val money: String,
        val gameType: String, val recommendType: String, val adid: String, val adlink: String
    )
}
