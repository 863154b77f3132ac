/*
 * Shows a paged, filterable list of maintenance buildings fetched from a PHP endpoint. FilterBox
 * reports each edit as a new BuildFilter, and the paging buttons copy the current filter with a
 * new startRow. Both write to one filter state, and that state keys the effect that does the work.
 * The effect builds form fields with createPost, posts them with DataFormControl, and parses the
 * reply with createArrayListBuild into the row list and total count that drive the list and the
 * page label.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import org.soldavel.elevators.DataFormControl
import org.soldavel.elevators.Enc
import org.soldavel.elevators.FormDataResState
import org.soldavel.elevators.toast
import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.medals.Config
import org.soldavel.elevators.medals.FormData
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun BuildMaintenanceScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
) {
    // Holds the rows of the current page only; it is replaced whole on each successful fetch, not
    // appended to.
    val buildList = remember { mutableStateListOf<Build>() }
    // Offset of the first row on the current page, in steps of 10; it is kept beside
    // filter.value.startRow so the page label can be computed without reading the filter.
    val startRow = remember { mutableStateOf(0) }
    // Total matching rows as reported by the server, used for the page count and for the Next and
    // Last bounds.
    val total = remember { mutableStateOf(0) }
    val filter = remember {
        mutableStateOf(
            BuildFilter()
        )
    }
    // Reruns only when filter.value becomes unequal to the previous key, so setting an identical
    // copy (e.g. First while already on row 0) does not fetch again.
    LaunchedEffect(filter.value) {
        val postArray = createPost(
            filter.value.buildName,
            filter.value.buildAddress,
            filter.value.officeName,
            filter.value.mobile,
            filter.value.type,
            filter.value.startRow
        )
        val url = Config.HOST + "/MaintBuildList.php"
        val result = DataFormControl.sendFormData(postArray, url)
        println(result)
        // On failure the list and total keep their previous values and only a toast is shown.
        if (result.state == FormDataResState.Success) {
            val res = createArrayListBuild(result.data)
            // Clearing first keeps rows from the previous page or filter from mixing with the new
            // ones.
            buildList.clear()
            buildList.addAll(res.buildList)
            total.value = res.total
        } else {
            toast("error ${result.data}")
        }

    }

    Box(
        modifier = modifier
    ) {
        Column {
            // A new filter starts again from the first page.
            FilterBox {
                filter.value = it
                startRow.value = 0
            }
            // The weight lets the list take the space left over, keeping the paging row and back
            // button visible below it.
            Box(modifier = Modifier.weight(1f)) {
                LazyColumn {
                    items(buildList.size) {
                        BuildItem(build = buildList[it])
                    }

                }

            }
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Button(onClick = {
                        startRow.value = 0
                        filter.value = filter.value.copy(startRow = 0)
                    }) {
                        Text("First")
                    }
                    // Only moves back when a whole page of 10 fits before the current offset; at 0
                    // nothing happens.
                    Button(onClick = {
                        if (startRow.value - 10 >= 0) {
                            startRow.value -= 10
                            filter.value = filter.value.copy(startRow = startRow.value)
                        }
                    }) {
                        Text("Previous")
                    }
                    // Zero-based offset to one-based page number, e.g. startRow 20 gives page 3.
                    val page = (startRow.value / 10f).toInt() + 1
                    // Pages of 10 rounded up, e.g. total 25 gives 2 full pages plus 1 partial, so
                    // 3; total 0 gives 0.
                    val pageTotal = (total.value / 10f).toInt() + if (total.value % 10 > 0) 1 else 0
                    Text("$page/$pageTotal")
                    // Advances only while a further page exists, e.g. with total 25, startRow 10
                    // moves to 20, but 20 does not move because 20 is not below 15.
                    Button(onClick = {
                        if (startRow.value < total.value - 10) {
                            startRow.value += 10
                            filter.value = filter.value.copy(startRow = startRow.value)
                        }
                    }) {
                        Text("Next")
                    }
                    // The first row of the last page, e.g. total 25 gives 20.
                    Button(onClick = {
                        startRow.value = maxOf(total.value - 1, 0) / 10 * 10
                        filter.value = filter.value.copy(startRow = startRow.value)
                    }) {
                        Text("Last")
                    }
                }
            }
            Box {
                BackButton(navController = navController)
            }
        }
    }


}

/**
 * Lays out one building as a row of six equal-width text cells: id, name, address, officer, mobile
 * and last visit date.
 */
@Composable
fun BuildItem(modifier: Modifier = Modifier, build: Build) {
    Box(modifier = modifier) {
        val list = listOf(
            build.id.toString(),
            build.name,
            build.address,
            build.officer,
            build.mobile,
            build.lastVisitDate
        )
        Row {
            for (item in list) Text(item, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Turns the filter values into form fields by pairing names and values by index.
 * startRow.toString() is never empty, so the offset is always sent, while each text filter is sent
 * only when filled.
 */
fun createPost(
    buildName: String,
    buildAddress: String,
    officeName: String,
    mobile: String,
    type: String,
    startRow: Int
): List<FormData> {

    // Names and values must stay in the same order and the same length, because they are matched
    // by position.
    val postNamesArray = arrayOf(
        "startRow", "buildName", "buildAddress",
        "officer", "mobile", "type"

    )
    val postValuesArray = arrayOf(
        startRow.toString(), buildName, buildAddress,
        officeName, mobile, type
    )
    // Empty filter values are not sent
    val postArray = ArrayList<FormData>()
    for (i in postNamesArray.indices) {
        if (postValuesArray[i].isNotEmpty()) {
            postArray.add(FormData(postNamesArray[i], postValuesArray[i]))
        }
    }
    return postArray.toList()
}

/**
 * Parses the server reply into a total and a list of Build rows. Example: "x<BuildList>25<>a<>b"
 * gives total 25 and tries to decrypt "a" and "b" as rows.
 */
fun createArrayListBuild(data: String): DataRes {
    val arrayListBuildAdapter = ArrayList<Build>()
    var total = 0

    val sp = "<BuildList>"
    val spar = data.split(sp)
    // A reply without the marker gives an empty result with total 0 rather than an error.
    if (spar.size < 2) return DataRes(total, arrayListBuildAdapter)
    // First entry is the total count, the rest are encrypted rows
    val sp2 = spar[1].split("<>")
    // A total that is not a number becomes 0 after a toast, and the rows are still parsed.
    total = try {
        sp2[0].toInt()
    } catch (e: Exception) {
        toast(e.message.toString())
        0
    }

    // Index 0 is the total, so rows start at 1; a reply with only a total yields an empty list.
    for (i in 1..<sp2.size) {
        val sp3 = Enc.decrypt(sp2[i])
        // Rows that decrypt to an empty string are skipped; the others are split on commas into
        // fields for Build.fromList.
        if (sp3.isNotEmpty()) {
            val sp4 = sp3.split(",")
            println(sp4)
            arrayListBuildAdapter.add(Build.fromList(sp4))
        }
    }
    return DataRes(total, arrayListBuildAdapter)
}

/**
 * With main set it navigates to the "MainScreen" route, otherwise it pops one entry off the back
 * stack.
 */
@Composable
fun BackButton(modifier: Modifier = Modifier, navController: NavController, main: Boolean = false) {
    IconButton(
        onClick = {
            if (main) navController.navigate("MainScreen")
            else navController.popBackStack()
        },
        modifier = modifier
    ) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }
}

/**
 * Keeps the five filter texts in its own state and, on every keystroke in any field, emits a fresh
 * BuildFilter with all five current values. The caller thus always receives the full filter, not
 * just the changed field.
 */
@Composable
fun FilterBox(onFilterChange: ((BuildFilter) -> Unit) = {}) {
    val buildName = remember { mutableStateOf("") }
    val buildAddress = remember { mutableStateOf("") }
    val officeName = remember { mutableStateOf("") }
    val mobile = remember { mutableStateOf("") }
    val type = remember { mutableStateOf("") }
    Box() {
        // Adaptive columns of at least 150dp decide how many fields share a line.
        LazyVerticalGrid(columns = GridCells.Adaptive(150.dp)) {
            // The name field takes two columns.
            item(
                span = { GridItemSpan(2) }
            ) {
                OutlinedTextField(
                    value = buildName.value,
                    onValueChange = {
                        buildName.value = it
                        onFilterChange(
                            BuildFilter(buildName.value, buildAddress.value, officeName.value, mobile.value, type.value)
                        )
                    },
                    label = { Text("Build name") }
                )
            }
            item {

                OutlinedTextField(
                    value = buildAddress.value,
                    onValueChange = {
                        buildAddress.value = it
                        onFilterChange(
                            BuildFilter(buildName.value, buildAddress.value, officeName.value, mobile.value, type.value)
                        )
                    },
                    label = { Text("Build address") }
                )

            }


            item {

                OutlinedTextField(
                    value = officeName.value,
                    onValueChange = {
                        officeName.value = it
                        onFilterChange(
                            BuildFilter(buildName.value, buildAddress.value, officeName.value, mobile.value, type.value)
                        )
                    },
                    label = { Text("Officer") }
                )

            }
            item {

                OutlinedTextField(
                    value = mobile.value,
                    onValueChange = {
                        mobile.value = it
                        onFilterChange(
                            BuildFilter(buildName.value, buildAddress.value, officeName.value, mobile.value, type.value)
                        )
                    },
                    label = { Text("Mobile") }
                )

            }

            // The type field fills whatever is left of its line.
            item(span = { GridItemSpan(maxCurrentLineSpan) }) {
                OutlinedTextField(
                    value = type.value,
                    onValueChange = {
                        type.value = it
                        onFilterChange(
                            BuildFilter(buildName.value, buildAddress.value, officeName.value, mobile.value, type.value)
                        )
                    },
                    label = { Text("Type") }
                )
            }
        }
    }
}

/**
 * Preview uses a local nav controller, so the back button works without an app navigation graph.
 */
@Preview
@Composable
fun BuildMaintenanceScreenPreview() {
    MaterialTheme {
        BuildMaintenanceScreen(navController = rememberNavController())
    }
}
