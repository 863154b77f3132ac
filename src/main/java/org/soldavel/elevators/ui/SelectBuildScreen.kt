/*
 * Shows a screen for choosing a Build: four filter fields in a grid above a list of matching
 * builds, with onSelect passed to the item content. SelectBuildScreen keeps the filter text, the
 * loading flag and the result list in remembered state. It passes those same holders to every
 * field and to applyFilter, so all filter requests read and write one shared set. applyFilter
 * copies the current filter values, posts them from a coroutine and rebuilds the list from the
 * reply through createArrayListBuildAdapter. LoadingBox is shown while a request runs and no
 * results exist yet, and BuildItem draws one Build as a card.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.address
import mitario.composeapp.generated.resources.build_name
import mitario.composeapp.generated.resources.mobile
import mitario.composeapp.generated.resources.officer

import org.soldavel.elevators.ChkSize
import org.soldavel.elevators.DataFormControl
import org.soldavel.elevators.Enc
import org.soldavel.elevators.FormDataResState
import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.medals.BuildFilter
import org.soldavel.elevators.medals.Config
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun SelectBuildScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    onSelect: (Build) -> Unit,
) {


    // The scope is tied to this composition, so requests that applyFilter launches are cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val buildName = remember { mutableStateOf("") }
    val address = remember { mutableStateOf("") }
    val officer = remember { mutableStateOf("") }
    val type = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    // A snapshot list, so clear and addAll inside applyFilter's coroutine trigger recomposition of
    // the list area without any further wiring.
    val buildList = remember { mutableStateListOf<Build>() }
    val loadFirst = remember { mutableStateOf(true) }

    // Load initial data
    if (loadFirst.value) {
        // Runs directly in the composition body with every filter still empty, so the first
        // request asks for the unfiltered list.
        applyFilter(coroutineScope, buildName, address, officer, isLoading, buildList, type)
        // Recomposition happens on every state change, and the remembered flag keeps those
        // recompositions from sending the initial request again.
        loadFirst.value = false
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        val expand = ChkSize.isExpanded()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
        ) {
            BackButton(
                modifier = Modifier.align(alignment = Alignment.Start),
                navController = navController
            )

            // With four columns, all four fields fit in one row of the 100 dp box. With two
            // columns they wrap into two rows, which is why the compact height is 150 dp.
            val itemSize = (if(expand) 4 else 2)
            val gridHeight = if (expand) 100.dp else 150.dp
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(gridHeight),
                contentAlignment = Alignment.TopStart
            ) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(itemSize)
                ) {
                    // Each field function gets the shared state with its own value second and the
                    // rest after it. The content it returns is invoked with this item scope.
                    item {
                        BuildNameField(
                            coroutineScope,
                            buildName,
                            address,
                            officer,
                            isLoading,
                            buildList,
                            type
                        )(this)
                    }
                    item {
                        BuildTypeField(
                            coroutineScope,
                            type,
                            buildName,
                            address,
                            officer,
                            isLoading,
                            buildList
                        )(this)
                    }
                    item {
                        BuildAddressField(
                            coroutineScope,
                            address,
                            buildName,
                            officer,
                            isLoading,
                            buildList,
                            type
                        )(this)
                    }
                    item {
                        BuildOfficerField(
                            coroutineScope,
                            officer,
                            buildName,
                            address,
                            isLoading,
                            buildList,
                            type
                        )(this)
                    }

                }
            }

            // The lazy grid and the LazyColumn sit inside a verticalScroll Column that gives them
            // unbounded height, so each needs a fixed-height Box around it.
            val heightList = if (expand) 300.dp else 700.dp
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heightList),
                contentAlignment = Alignment.TopStart
            ) {
                // The indicator shows only when there is nothing else to show. During a refresh
                // that already has results, the old list stays visible until applyFilter replaces
                // it.
                if (isLoading.value && buildList.isEmpty()) {
                    LoadingBox()
                } else {
                    if (buildList.isEmpty()) {
                        Text("no data")
                    } else {
                        LazyColumn {
                            items(buildList.size) { index ->
                                BuildItemContent(buildList, onSelect)(this, index)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Clicking anywhere on the card calls onClick, which does nothing by default. The labels come from
 * string resources and are joined to the Build fields as "label: value".
 */
@Composable
fun BuildItem(
    modifier: Modifier = Modifier,
    build: Build,
    onClick: () -> Unit = {}
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = MaterialTheme.shapes.medium,
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
        onClick = onClick
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                val txtBuildName = stringResource(Res.string.build_name)
                Text("$txtBuildName: ${build.name}", style = MaterialTheme.typography.bodyLarge)
                val txtAddress = stringResource(Res.string.address)
                Text("$txtAddress: ${build.address}", style = MaterialTheme.typography.bodyLarge)
            }

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                val txtOfficer = stringResource(Res.string.officer)
                Text("$txtOfficer: ${build.officer}", style = MaterialTheme.typography.bodyMedium)
                val txtMobile = stringResource(Res.string.mobile)
                Text("$txtMobile: ${build.mobile}", style = MaterialTheme.typography.bodyMedium)
            }

        }
    }
}

/**
 * Parses a reply shaped like "x<BuildList>h<>A<>B". Splitting on the marker gives ["x",
 * "h<>A<>B"], and splitting part 1 on "<>" gives ["h", "A", "B"]. A and B are then decrypted,
 * split on commas and passed to Build.fromList in that order. Anything after a second marker is
 * ignored.
 */
fun createArrayListBuildAdapter(data: String): ArrayList<Build>? {
    val list: ArrayList<Build> = arrayListOf()
    val sp = "<BuildList>"
    val spar = data.split(sp)
    // Without the marker the function returns null, and applyFilter turns that into an empty list.
    // A marker with no "<>" after it gives an empty, non-null list.
    if (spar.size < 2)
        return null
    val sp2 = spar[1].split("<>")
    // Starting at 1 skips the text before the first "<>" separator.
    for (i in 1 until sp2.size) {
        val sp3 = Enc.decrypt(sp2[i])
        // Entries that decrypt to an empty string are dropped instead of being turned into a
        // Build.
        if (sp3.isNotEmpty()) {
            val buildList = sp3.split(",")
            list.add(Build.fromList(buildList))
        }
    }
    return list
}

/**
 * A fixed 100 dp strip, so the indicator sits near the top of the taller list area rather than in
 * its middle.
 */
@Composable
fun LoadingBox(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp),
        contentAlignment = Alignment.Center
    ) {
        OutlinedCard(
            modifier = Modifier.padding(16.dp),
            shape = MaterialTheme.shapes.medium,
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
        ) {
            LoadingCardContent()
        }
    }
}

@Composable
fun LoadingCardContent() {
    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.size(24.dp))
        Text("Loading...", Modifier.padding(start = 10.dp))
    }
}

/**
 * rememberNavController supplies a NavController for the preview without a navigation host. The
 * first composition also sends the initial filter request.
 */
@Preview()
@Composable
fun SelectBuildScreenPreview() {
    // Preview-only NavController
    val navController = rememberNavController()
    SelectBuildScreen(
        navController = navController,
        onSelect = {}
    )
}

/**
 * Starts one filter request. Nothing is returned: results arrive later through buildList and
 * isLoading, which the screen observes.
 */
fun applyFilter(
    scope: CoroutineScope,
    buildName: MutableState<String>,
    address: MutableState<String>,
    officer: MutableState<String>,
    isLoading: MutableState<Boolean>,
    buildList: SnapshotStateList<Build>,
    type: MutableState<String>
) {
    // The values are read before launch, so edits made while the request runs do not change this
    // request. The next field change has to call applyFilter again.
    val buildFilter = BuildFilter(buildName.value, address.value, officer.value, type = type.value)
    // Set before launching, so the next frame already sees loading and can show LoadingBox when
    // the list is empty.
    isLoading.value = true
    scope.launch {
        val result = DataFormControl.sendFormData(
            buildFilter.formDataToPost,
            Config.HOST + "/selectBuild.php"
        )

        // Any state other than Success leaves the previous list untouched, and isLoading is still
        // cleared below.
        if (result.state == FormDataResState.Success) {
            // Clearing happens inside the coroutine, after the response, so the old results stay
            // visible while the request runs. A reply without the list marker leaves it empty.
            buildList.clear()
            buildList.addAll(createArrayListBuildAdapter(result.data) ?: emptyList())
        }
        // Overlapping calls are neither cancelled nor ordered. Each request that finishes replaces
        // the list and clears the flag, even while another request is still running.
        isLoading.value = false
    }
}
