package com.melnonex.walletapp.AppViewModel

import android.content.Context
import android.util.Log
import com.melnonex.walletapp.DataBase.Entities.Balans
import com.melnonex.walletapp.DataBase.Entities.Wallets
import com.melnonex.walletapp.Parsing.getActualTokenAmounts
import com.melnonex.walletapp.Parsing.parseWallets
import com.melnonex.walletapp.Parsing.updateTokenShortNames
import com.melnonex.walletapp.Server.getAPIString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppViewModel.updateWallets(context: Context, onComplete: () -> Unit) {
    try {
        Log.d("AppViewModel", "Начало обновления кошельков")
        // Получаем JSON-строку от сервера
        val jsonString = getAPIString(context, "wallets_2")
        Log.d("AppViewModel", "Получен ответ от сервера: $jsonString")

        // Парсим строку в список кошельков
        val newWallets = parseWallets(jsonString)
        Log.d("AppViewModel", "Распарсено ${newWallets.size} кошельков")

        // Если tokenShortNames не пуст, то через getActualTokenAmounts получаем
        // актуальные суммы токенов и обновляем tokenShortNames.
        val updatedWallets: List<Wallets> = newWallets.map { wallet ->
            if (wallet.tokenShortNames.isNotBlank()) {
                // A failure for one wallet keeps its original token string and does not stop the
                // other wallets.
                try {
                    val actualAmounts = getActualTokenAmounts(
                        wallet,
                        ::bitcoinTokenAmount,
                        ::ethTokenAmount,
                        ::tronTokenAmounts,
                        ::fetchOrgonBalance,
                        { fetchTokensByNetwork(this, it) }
                    )
                    val updatedShortNames = updateTokenShortNames(wallet.tokenShortNames, actualAmounts)
                    wallet.copy(tokenShortNames = updatedShortNames)
                } catch (e: Exception) {
                    Log.e("AppViewModel", "Ошибка при обновлении балансов для кошелька ${wallet.addr}: ${e.message}")
                    wallet
                }
            } else {
                wallet
            }
        }

        // Обновляем базу данных обработанным списком
        repository.addWallets(updatedWallets)

        Log.d("AppViewModel", "Кошельки добавлены в базу данных")

        // После добавления кошельков в базу, вставляем информацию для каждого токена в базу токенов
        updatedWallets.forEach { wallet ->
            if (wallet.tokenShortNames.isNotBlank()) {
                // Разбиваем строку на отдельные токены, разделённые ';'
                val tokenStrings = wallet.tokenShortNames.split(";").filter { it.isNotBlank() }
                // Each entry is read as "amount name", e.g. "1.5 ABC;2 XYZ" gives two rows: ABC
                // with 1.5 and XYZ with 2.0.
                tokenStrings.forEach { token ->
                    val parts = token.split(" ")
                    // An amount that does not parse is stored as 0.0 rather than dropping the
                    // token.
                    val amount = parts[0].toDoubleOrNull() ?: 0.0
                    val tokenName = if (parts.size > 1) parts[1] else ""
                    // An entry with no name after the space, such as "3", gets no row.
                    if (tokenName.isNotEmpty()) {
                        repository.insertBalans(
                            Balans(
                                tokenName,
                                "",
                                wallet.addr,
                                wallet.network,
                                amount,
                                0.0
                            )
                        )
                    }
                }
            }
        }

        // onComplete fires once the wallet and balance rows are saved
        withContext(Dispatchers.Main) {
            refreshWalletsComplete(onComplete)
        }

    } catch (e: Exception) {
        Log.e("AppViewModel", "Ошибка при обновлении кошельков", e)
        // onComplete is called on any failure too, once, in place of the call above.
        withContext(Dispatchers.Main) {
            refreshWalletsFailed(onComplete)
        }
    }
}
