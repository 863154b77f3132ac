/*
 * Holds the cash screen's save logic and the helpers that the cheque list and the cheque box call.
 * A save builds CashFormData from the team's username and password, the build id, the cash and
 * purpose text and the cheques, then launches postCashReceipt on a scope supplied by the caller.
 * That suspend block posts to CashFormData.php and separates the "Cash" part of the reply. It then
 * either shows an error toast or shows the receipt number and runs a success callback, which
 * returns to MainScreen. fillChequesList fills a lazy list with cheque rows and an add box, and
 * onAddEditAccountFocusChanged sends a finished cheque when the box loses focus. Most other
 * functions are thin read and write wrappers over MutableState values.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import medals.CashFormData
import org.soldavel.elevators.DataFormControl
import org.soldavel.elevators.Enc
import org.soldavel.elevators.FormDataResState
import org.soldavel.elevators.MyDate
import org.soldavel.elevators.Teams
import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.medals.Cheque
import org.soldavel.elevators.medals.Config
import org.soldavel.elevators.medals.FormData
import org.soldavel.elevators.toast

/**
 * Each read and write pair only gets or sets the given state's value, with no checks.
 */
private fun readCashScreenBuild(buildState: MutableState<Build?>): Build? = buildState.value
private fun writeCashScreenBuild(buildState: MutableState<Build?>, build: Build?) {
    buildState.value = build
}

private fun readCashScreenDate(dateState: MutableState<String>): String = dateState.value
private fun writeCashScreenDate(dateState: MutableState<String>, date: String) {
    dateState.value = date
}

private fun readCashScreenTime(timeState: MutableState<String>): String = timeState.value
private fun writeCashScreenTime(timeState: MutableState<String>, time: String) {
    timeState.value = time
}

private fun onCashScreenBuildSelected(
    buildState: MutableState<Build?>,
    dateState: MutableState<String>,
    timeState: MutableState<String>,
    build: Build
) {
    // Choosing a build stamps the current date and time, overwriting any earlier values.
    writeCashScreenBuild(buildState, build)
    // The date and time are taken when the build is selected, not when the receipt is saved.
    writeCashScreenDate(dateState, MyDate.getCurrentDate())
    writeCashScreenTime(timeState, MyDate.getCurrentTime())
}

/**
 * Cash is kept here as raw text, and nothing in these wrappers parses it.
 */
private fun readCashMainCash(cashState: MutableState<String>): String = cashState.value
private fun writeCashMainCash(cashState: MutableState<String>, cash: String) {
    cashState.value = cash
}

private fun readCashMainThatFor(thatForState: MutableState<String>): String = thatForState.value
private fun writeCashMainThatFor(thatForState: MutableState<String>, thatFor: String) {
    thatForState.value = thatFor
}

private fun readCashMainCashErr(cashErrState: MutableState<Boolean>): Boolean = cashErrState.value
private fun writeCashMainCashErr(cashErrState: MutableState<Boolean>, cashErr: Boolean) {
    cashErrState.value = cashErr
}

private fun readCashMainChequeTotal(chequeTotalState: MutableState<Double>): Double = chequeTotalState.value
private fun writeCashMainChequeTotal(chequeTotalState: MutableState<Double>, total: Double) {
    chequeTotalState.value = total
}

/**
 * This banks state is nullable, so null can be stored and read back through these wrappers.
 */
private fun readCashMainBanks(banksState: MutableState<Map<Int, String>?>): Map<Int, String>? = banksState.value

private fun writeCashMainBanks(banksState: MutableState<Map<Int, String>?>, banks: Map<Int, String>?) {
    banksState.value = banks
}

private fun readCashMainBankNameToAdd(bankNameState: MutableState<String>): String = bankNameState.value

private fun writeCashMainBankNameToAdd(bankNameState: MutableState<String>, name: String) {
    bankNameState.value = name
}

private fun onCashMainBanksLoaded(
    banksState: MutableState<Map<Int, String>?>,
    it: Map<Int, String>
) {
    // The loaded map replaces the previous one entirely; it is not merged.
    writeCashMainBanks(banksState, it)
}

private fun onCashMainBankSaved(
    banksState: MutableState<Map<Int, String>?>,
    bankNameState: MutableState<String>,
    it: Map<Int, String>
) {
    // An empty result from a save keeps the current bank map instead of wiping it. The pending
    // bank name is cleared either way, including after a failed save.
    if (it.isNotEmpty()) {
        writeCashMainBanks(banksState, it)
    }
    writeCashMainBankNameToAdd(bankNameState, "")
}

private fun onCashMainBankNameChanged(bankNameState: MutableState<String>, it: String) {
    writeCashMainBankNameToAdd(bankNameState, it)
}

/**
 * Appends to the end of the list. Because it is a SnapshotStateList, composables that read it
 * recompose.
 */
private fun onCashMainChequeAdded(chequesList: SnapshotStateList<Cheque>, it: Cheque) {
    chequesList.add(it)
}

private fun onCashMainThatForChanged(thatForState: MutableState<String>, it: String) {
    writeCashMainThatFor(thatForState, it)
}

private fun onCashMainCashChanged(cashState: MutableState<String>, it: String) {
    writeCashMainCash(cashState, it)
}

/**
 * Unlike addBuildOnClick, this reads cash and purpose straight from their states and posts the
 * cash text as typed, such as "20". It also does not reset those fields after a successful save.
 */
private fun onCashMainSave(
    total: Double,
    team: Teams,
    build: Build,
    chequesList: SnapshotStateList<Cheque>,
    scope: CoroutineScope,
    cashErrState: MutableState<Boolean>,
    cashState: MutableState<String>,
    thatForState: MutableState<String>,
    navController: NavController
) {
    // A total of zero or less, including a negative one, is refused: the cash field is flagged and
    // a toast is shown, and nothing is posted.
    if (total <= 0) {
        writeCashMainCashErr(cashErrState, true)
        toast("لا يمكن حفظ سند فارغ")
    } else {
        // The error flag is cleared before the post is sent, whatever the server later answers.
        writeCashMainCashErr(cashErrState, false)
        // Cash and the purpose text are read at save time. The build id is sent as a string, and
        // the request is authenticated with the team's own username and password.
        val formData = CashFormData(
            team.username,
            team.password,
            build.id.toString(),
            readCashMainCash(cashState),
            readCashMainThatFor(thatForState),
            chequesList
        )
        val formDataToPost = formData.formDataToPost
        // The post runs on the caller's scope. This function returns before the request finishes,
        // so the error flag cleared above does not reflect the server's result.
        scope.launch(block = cashMainPostBlock(formDataToPost, navController, build))
    }
}

@Suppress("unused")
private fun onChequesListSearchChanged(it: String) {
}

/**
 * Wraps postCashReceipt so that a saved reply navigates to MainScreen. popUpTo(0) pops the whole
 * back stack.
 */
private fun cashMainPostBlock(
    formDataToPost: List<FormData>,
    navController: NavController,
    build: Build
): suspend CoroutineScope.() -> Unit = postCashReceipt(formDataToPost, build) {
    navController.navigate("MainScreen") { popUpTo(0) }
}

// Posts a receipt to CashFormData.php; a "Cash" reply carrying the new receipt id counts as saved.
private fun postCashReceipt(
    formDataToPost: List<FormData>,
    build: Build,
    onSaved: () -> Unit
): suspend CoroutineScope.() -> Unit = {
    val result = DataFormControl.sendFormData(formDataToPost, Config.HOST + "/CashFormData.php")
    val sp = if (result.state == FormDataResState.Success) Enc.separateData(result.data, listOf("Cash")) else null
    if (sp.isNullOrEmpty()) {
        // Reached both for a request that is not Success and for a Success reply with no "Cash"
        // part. The toast names the build.
        toast("error in save ${build.name}")
    } else {
        // The first separated value is shown as the receipt number, and onSaved runs only after
        // this toast.
        toast("تم حفظ السند رقم ${sp[0]}")
        onSaved()
    }
}

// The cash screen's save actions.
class ScreenActions private constructor() {

    // Saves the receipt whose figures build carries: a total of zero or less is refused with a
    // toast and onError, and nothing is posted.
    fun addBuildOnClick(
        team: Teams,
        build: Build,
        bs: CoroutineScope,
        cheques: List<Cheque>,
        onError: () -> Unit,
        onNavigate: () -> Unit
    ) {
        // Total, cash and purpose are read from build, so the caller must write them into build
        // first, as CashMainScreen does before calling this.
        if (build.total <= 0) {
            onError()
            toast("لا يمكن حفظ سند فارغ")
            return
        }
        // build.cash is a Double, so cash 20 is posted as "20.0". toList takes the cheques as they
        // are at click time, and later changes to the list do not affect this post.
        val formData = CashFormData(
            team.username,
            team.password,
            build.id.toString(),
            build.cash.toString(),
            build.thatFor,
            cheques.toList()
        )
        // This returns at once. onNavigate runs later, and only after a reply that counts as
        // saved.
        bs.launch(block = postCashReceipt(formData.formDataToPost, build, onNavigate))
    }

    /**
     * The constructor is private, so instances come only from create(). Each call returns a new
     * instance that holds no state.
     */
    companion object {
        fun create() = ScreenActions()
    }
}

// Content of the cheques list: one row per cheque, followed by a box for adding a new cheque
fun fillChequesList(
    chequesList: List<Cheque>,
    banks: Map<Int, String>,
    setBankNameToAdd: (String) -> Unit,
    addCheque: (Cheque) -> Unit,
    lazyScope: LazyListScope
) {
    // A delete removes the cheque only when the list passed in is mutable at runtime, as a
    // SnapshotStateList is. With a read-only list, delete does nothing.
    lazyScope.items(chequesList) { cheque ->
        ChequeItemRow(cheque, banks) { deleted -> (chequesList as? MutableList<Cheque>)?.remove(deleted) }
    }
    // The add box is always the last row, so it is shown even when there are no cheques.
    lazyScope.item {
        // The add box gets no cheque, so its fields start empty and every send adds a new cheque
        // through addCheque.
        AddEditChequeBox(banks = banks, setBankNameToAdd = setBankNameToAdd, sendCheque = addCheque)
    }
}

/**
 * Wrappers for the cheque box's field states, used by onAddEditAccountFocusChanged below.
 */
private fun readAddEditValueIsChanged(valueIsChanged: MutableState<Boolean>): Boolean {
    return valueIsChanged.value
}

private fun writeAddEditValueIsChanged(valueIsChanged: MutableState<Boolean>, isChanged: Boolean) {
    valueIsChanged.value = isChanged
}

private fun readAddEditNumber(numberState: MutableState<String>): String {
    return numberState.value
}

private fun writeAddEditNumber(numberState: MutableState<String>, number: String) {
    numberState.value = number
}

private fun readAddEditBankId(bankIdState: MutableState<Int>): Int {
    return bankIdState.value
}

private fun writeAddEditBankId(bankIdState: MutableState<Int>, bankId: Int) {
    bankIdState.value = bankId
}

private fun readAddEditBankIdErr(bankIdErrState: MutableState<Boolean>): Boolean {
    return bankIdErrState.value
}

private fun writeAddEditBankIdErr(bankIdErrState: MutableState<Boolean>, bankIdErr: Boolean) {
    bankIdErrState.value = bankIdErr
}

private fun readAddEditDate(date: MutableState<String>): String {
    return date.value
}

private fun writeAddEditDate(date: MutableState<String>, newDate: String) {
    date.value = newDate
}

private fun readAddEditAmount(amountState: MutableState<String>): String {
    return amountState.value
}

private fun writeAddEditAmount(amountState: MutableState<String>, amount: String) {
    amountState.value = amount
}

private fun readAddEditAmountErr(amountErrState: MutableState<Boolean>): Boolean {
    return amountErrState.value
}

private fun writeAddEditAmountErr(amountErrState: MutableState<Boolean>, amountErr: Boolean) {
    amountErrState.value = amountErr
}

private fun readAddEditAccount(accountState: MutableState<String>): String {
    return accountState.value
}

private fun writeAddEditAccount(accountState: MutableState<String>, account: String) {
    accountState.value = account
}

@Suppress("unused")
private fun onAddEditTextChanged(it: String) {
}

@Suppress("unused")
private fun onAddEditChequeChanged(it: Cheque) {

}

/**
 * Called from AddEditChequeBox's card onFocusChanged with the box's own state objects, so it sees
 * every edit made there.
 */
fun onAddEditAccountFocusChanged(
    sendCheque: (Cheque) -> Unit,
    valueIsChangedState: MutableState<Boolean>,
    bankIdState: MutableState<Int>,
    amountState: MutableState<String>,
    dateState: MutableState<String>,
    numberState: MutableState<String>,
    accountState: MutableState<String>,
    it: FocusState
) {
    // Inside run, this is valueIsChangedState, and return@run only leaves this block.
    valueIsChangedState.run {
        // A cheque is only sent when the field loses focus after an edit. Focus changes with no
        // edits since the last send are ignored.
        if (!it.isFocused && readAddEditValueIsChanged(this)) {
            // All fields must be filled: -1 means no bank is chosen, and the amount must parse and
            // be above zero. For example, "0", "-5" and "abc" are rejected, while "12.5" passes.
            if (readAddEditBankId(bankIdState) != -1 &&
                readAddEditAmount(amountState).toDoubleOrNull() != null &&
                readAddEditDate(dateState).isNotEmpty() &&
                readAddEditNumber(numberState).isNotEmpty() &&
                readAddEditAccount(accountState).isNotEmpty() &&
                readAddEditAmount(amountState).toDoubleOrNull() != null &&
                readAddEditAmount(amountState).toDouble() > 0
            ) {
                // A new Cheque is built from the current values each time. The box's fields are
                // not cleared afterwards.
                sendCheque(
                    Cheque(
                        readAddEditNumber(numberState),
                        readAddEditBankId(bankIdState),
                        readAddEditDate(dateState),
                        readAddEditAmount(amountState).toDouble(),
                        readAddEditAccount(accountState)
                    )
                )
                // The changed flag is cleared only after a send. An incomplete form keeps it set,
                // so a later blur tries again.
                writeAddEditValueIsChanged(valueIsChangedState, false)
            } else
                return@run
        }
    }
}

@Suppress("unused")
private fun onSelectBankTextChanged(it: String) {
}

/**
 * Expanded-state wrappers for the bank selection. Each only reads or sets the value.
 */
private fun readSelectBankExpanded(expandedState: MutableState<Boolean>): Boolean {
    return expandedState.value
}

private fun writeSelectBankExpanded(expandedState: MutableState<Boolean>, expanded: Boolean) {
    expandedState.value = expanded
}

private fun readSelectBankShowDialog(showDialogState: MutableState<Boolean>): Boolean {
    return showDialogState.value
}

/**
 * Sets only the show-dialog state and leaves expanded as it is. onAddBankConfirmed sets a state
 * like this to false once a valid name is given.
 */
private fun writeSelectBankShowDialog(showDialogState: MutableState<Boolean>, showDialog: Boolean) {
    showDialogState.value = showDialog

}
