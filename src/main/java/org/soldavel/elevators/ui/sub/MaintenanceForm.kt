/*
 * Runs an eight-page maintenance checklist. Each page shows a title and a string array of items
 * with checkboxes, and all pages share one row of eight checkbox states and one note field.
 * Pressing Next packs the checked items into a bit mask with pow, stores it in the page's slot of
 * resArray, clears the checkboxes and moves to the next page. After the last page, onDone receives
 * the note and all eight masks, and the form then draws nothing. MaintenanceItem draws one
 * checkbox row and reports its own id back with each change.
 */
package org.soldavel.elevators.ui.sub

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.list_a
import mitario.composeapp.generated.resources.list_b
import mitario.composeapp.generated.resources.list_c
import mitario.composeapp.generated.resources.list_d
import mitario.composeapp.generated.resources.list_e
import mitario.composeapp.generated.resources.list_f
import mitario.composeapp.generated.resources.list_g
import mitario.composeapp.generated.resources.list_h
import mitario.composeapp.generated.resources.title_a
import mitario.composeapp.generated.resources.title_b
import mitario.composeapp.generated.resources.title_c
import mitario.composeapp.generated.resources.title_d
import mitario.composeapp.generated.resources.title_e
import mitario.composeapp.generated.resources.title_f
import mitario.composeapp.generated.resources.title_g
import mitario.composeapp.generated.resources.title_h
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringArrayResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun MaintenanceForm(modifier: Modifier = Modifier, onDone: (String, List<Int>) -> Unit) {

    // Page number into names and resArray. It only grows, one step per Next press.
    var index by remember { mutableStateOf(0) }
    // A single text value for the whole form, edited from whichever page is showing.
    var note by remember { mutableStateOf("") }
    // Set just before each onDone call. Because the early return follows it, the form stops
    // drawing as soon as the callback has been made.
    var allDone by remember { mutableStateOf(false) }

    // One checkbox state per item, shared by every page. A page's list may hold at most eight
    // items, and the slots are cleared each time the page changes.
    val checkedArray = remember { mutableStateListOf(false, false, false, false, false, false, false, false) }
    // One bit mask per page, in the same order as names. A page never submitted keeps 0.
    val resArray = remember { mutableStateListOf(0, 0, 0, 0, 0, 0, 0, 0) }

    // State is remembered above this return, so it survives while nothing is drawn after onDone.
    if (allDone) return

    Column(modifier = modifier.fillMaxWidth()) {

        Text(
            text = " نموذج الصيانه الدورية",
            modifier = modifier.fillMaxWidth(),
            style = MaterialTheme.typography.headlineLarge,
            textAlign = TextAlign.Center,
        )

        // A local pairing of a page title with that page's item array. It is visible only inside
        // this Column.
        data class ResListName(val title: StringResource, val list: StringArrayResource)

        // Array order sets page order, so resArray[i] describes names[i].
        val names = arrayOf(
            ResListName(Res.string.title_a, Res.array.list_a),
            ResListName(Res.string.title_b, Res.array.list_b),
            ResListName(Res.string.title_c, Res.array.list_c),
            ResListName(Res.string.title_d, Res.array.list_d),
            ResListName(Res.string.title_e, Res.array.list_e),
            ResListName(Res.string.title_f, Res.array.list_f),
            ResListName(Res.string.title_g, Res.array.list_g),
            ResListName(Res.string.title_h, Res.array.list_h),
        )

        // The index check keeps the lookup in bounds once index passes the last entry.
        val title = if (index < 8) stringResource(names[index].title) else ""

        // An out-of-range index gives an empty list, so no item rows are produced.
        val list = if (index < 8) stringArrayResource(names[index].list) else listOf()

        // Indexes 0 to 7 show a checklist page. Any higher index shows the finish screen.
        if (index < 8) {
            LazyColumn {
                item {
                    Text(text = title, modifier = modifier)
                }
                // A list longer than checkedArray's eight slots would throw
                // IndexOutOfBoundsException here.
                items(list.size) { position ->
                    MaintenanceItem(
                        id = position,
                        text = list[position],
                        checked = checkedArray[position],
                        onCheckedChange = { id, checked -> checkedArray[id] = checked }
                    )
                }
                // Placed after the items, so on every page the note field sits below the
                // checklist.
                item {
                    // There is one note for the whole form. It is not cleared between pages, so
                    // onDone receives whatever text is there last.
                    OutlinedTextField(value = note, onValueChange = { note = it })
                }
                item {
                    // The mask is saved before the shared checkboxes are cleared and index moves
                    // on. Example: items 0 and 2 checked give 1 + 4 = 5, and eight items give 0 to
                    // 255.
                    Button(onClick = {
                        // Store the checked items of this page as a bit mask
                        var res = 0
                        checkedArray.forEachIndexed { i, checked -> if (checked) res += pow(2, i) }
                        resArray[index] = res
                        for (i in checkedArray.indices) checkedArray[i] = false
                        index++
                        if (index >= 8) {
                            allDone = true
                            // toList copies the state list, so onDone gets a snapshot that later
                            // state changes cannot alter. Example: onDone(note, [5, 0, 0, 0, 0, 0,
                            // 0, 0]) when only page one had items 0 and 2 checked.
                            onDone(note, resArray.toList())
                        }
                    }) {
                        Text("Next")
                    }
                }
            }
        } else {
            Column() {
                Row() {
                    // This row is display only. It is always checked and its callback ignores
                    // changes.
                    MaintenanceItem(
                        id = 8, text = "All done",
                        checked = true,
                        onCheckedChange = { _, _ -> }
                    )
                }
                Button(onClick = {
                    allDone = true
                    onDone(note, resArray.toList())
                }) {
                    Text("Done")
                }
            }
        }
    }
}
/**
 * Passes its own id along with the new checked value, so a single callback can serve every row and
 * know which slot to update.
 */
@Composable
fun MaintenanceItem(modifier: Modifier = Modifier, id: Int, text: String, checked: Boolean, onCheckedChange: (id: Int, checked:Boolean)-> Unit){
    Row(modifier = modifier.fillMaxWidth().padding(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The checkbox itself holds no state. It only shows the checked value it is given, so a
        // row changes only when the caller updates that value.
        Checkbox(
            modifier = modifier.align(Alignment.CenterVertically),
            checked = checked,
            onCheckedChange = { onCheckedChange(id,it) },
        )

        Text(text = text)
    }
}


/**
 * Exponent 0 or below returns 1 because the loop never runs. Overflow is not checked; for example,
 * pow(2, 31) wraps to Int.MIN_VALUE.
 */
fun pow(base:Int, exponent:Int):Int{
    // Starts at 1 and multiplies by base once per loop step. Example: pow(2, 3) goes 1, 2, 4, 8.
    var result = 1
    for (i in 1..exponent){
        result*=base
    }
    return result
}

/**
 * A preview with a callback that ignores the results, so pressing through all eight pages just
 * hides the form.
 */
@Preview
@Composable
fun MaintenanceFormPreview(){
    MaterialTheme(){
        MaintenanceForm(onDone = { _, _ -> })
    }
}
