/*
 * Stand-in for Huawei's HMS SDK, not the SDK: the player of the signed-in account, or ApiException 7400
 * when no account is signed in.
 */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

public class PlayersClient {

    public static final int NOT_SIGNED_IN = 7400;

    public Task<Player> getGamePlayer() {
        AuthAccount account = AccountAuthManager.signedInAccount;
        if (account == null) {
            return new Task<>(null, new ApiException(NOT_SIGNED_IN));
        }
        return new Task<>(new Player(account), null);
    }
}
