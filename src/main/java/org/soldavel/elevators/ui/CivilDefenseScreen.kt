/*
 * Records a civil-defense upgrade for one building. The user first picks the building by QR scan
 * or by search, then fills a form and sends it with up to four photos. CivilDefenseScreen holds
 * all the form state and shows QrOrSelectBuildBox until that box hands back a Build through its
 * callback; from then on only the form is composed. ShowImage lets the user pick a photo from the
 * device and previews it through AsyncImage, which reads and decodes the file in a coroutine and
 * shows a person icon when no file is set. Submission builds a query string and hands it to
 * uploadCivilDefenseForm, along with the photo list and the progress state.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.qr_code_big
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.compose.rememberFilePickerLauncher
import io.github.vinceglb.filekit.readBytes
import io.ktor.http.encodeURLParameter
import kotlinx.coroutines.launch
import org.soldavel.elevators.BuildFromQr
import org.soldavel.elevators.ChkSize
import org.soldavel.elevators.MyDate
import org.soldavel.elevators.Teams
import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.ui.sub.BuildDetailsBox
import org.soldavel.elevators.ui.sub.BuildFromQrScanner
import org.soldavel.elevators.ui.sub.EnterBuildError
import org.jetbrains.compose.resources.decodeToImageBitmap
import org.jetbrains.compose.resources.painterResource

/**
 * Composes one of two phases depending on build: the building chooser while it is null, and the
 * form once it is set. Both checks read the same state, so when the chooser's callback assigns
 * build, the next recomposition removes the chooser, drops its remembered state and shows the
 * form.
 */
@Composable
fun CivilDefenseScreen(modifier: Modifier = Modifier, teams: Teams, navController: NavController) {
    // Four photo slots, one per grid cell below, where null means the slot has no photo yet. The
    // list is observable, so writing an entry recomposes whatever reads it.
    val imageUriList = remember {
        mutableStateListOf<PlatformFile?>(
            null,
            null,
            null,
            null
        )
    }

    val build = remember { mutableStateOf<Build?>(null) }
    val scope = rememberCoroutineScope()

    // date and time stay empty until a building is chosen and are then stamped once. They
    // therefore record when the building was picked, not when the form is sent.
    val date = remember { mutableStateOf("") }
    val time = remember { mutableStateOf("") }
    val civilName = remember { mutableStateOf("") }
    // Starts false so the name field is not shown red before the user types. After that it tracks
    // whether the trimmed name is empty.
    val civilNameError = remember { mutableStateOf(false) }
    val note = remember { mutableStateOf("") }
    // progress and showProgress are handed to uploadCivilDefenseForm and also read here to draw
    // the bar and gate the button. progress is read by LinearProgressIndicator, which takes a
    // fraction from 0 to 1.
    val progress = remember { mutableStateOf(0f) }
    val showProgress = remember { mutableStateOf(false) }

    if (build.value == null) {
        // The callback fires once a building comes back from the QR scan or the search, and it
        // also stamps the current date and time.
        QrOrSelectBuildBox(navController = navController) {
            build.value = it
            date.value = MyDate.getCurrentDate()
            time.value = MyDate.getCurrentTime()
        }
    }

    if (build.value != null) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The !! holds here because this branch is guarded by the null check and build is only
            // ever assigned a non-null Build.
            BuildDetailsBox(build = build.value!!, date = date.value, time = time.value)
            Row() {
                // Whitespace alone counts as empty: typing "  " sets the error flag and, through
                // the enabled check on the submit button, keeps the form from being sent.
                OutlinedTextField(value = civilName.value, onValueChange = {
                    civilName.value = it
                    civilNameError.value = it.trim().isEmpty()
                }, modifier = Modifier.weight(1f).padding(5.dp), label = { Text("تیم بهسازی") },isError = civilNameError.value)

                OutlinedTextField(value = note.value, onValueChange = {
                    note.value = it
                }, modifier = Modifier.padding(5.dp).weight(1f), label = { Text("توضیحات") })
            }


            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {

                // Expanded layouts get four columns, so the four slots sit in one row; otherwise
                // two columns give two rows of two.
                val chk = ChkSize.isExpanded()
                val cells = if (chk) GridCells.Fixed(4) else GridCells.Fixed(2)
                LazyVerticalGrid(
                    columns = cells,
                ) {
                    // items(4) matches the size of imageUriList.
                    // CivilDefenseImageItem(imageUriList) yields a function that is called with
                    // the grid item scope and the slot index, from 0 to 3.
                    items(4) {
                        CivilDefenseImageItem(imageUriList)(this, it)
                    }
                }

            }
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {

                // The bar appears only while showProgress is true. It reads progress through a
                // lambda, so progress changes redraw the bar without recomposing this screen.
                if (showProgress.value) {
                    LinearProgressIndicator(
                        progress = { progress.value },
                    )
                }
                // The query string starts with '?' and is built at click time from the current
                // field values. The name and note are trimmed before encoding, so surrounding
                // spaces never reach the server, while buildId is inserted as is. The button is
                // disabled while showProgress is true and while the trimmed name is blank. The
                // upload runs in the screen's coroutine scope, which Compose cancels if the screen
                // leaves composition.
                Button(
                    onClick = {
                        // Each value is URL-encoded, so spaces, '&' and Arabic text stay in their field.
                        val body: String =
                            "?user=${teams.username.encodeURLParameter()}&pass=${teams.password.encodeURLParameter()}" +
                                    "&buildId=${build.value!!.id}" +
                                    "&civilTeam=${civilName.value.trim().encodeURLParameter()}" +
                                    "&enterDate=${date.value.encodeURLParameter()}" +
                                    "&note=${note.value.trim().encodeURLParameter()}"
                        scope.launch {
                            uploadCivilDefenseForm(
                                imageUriList = imageUriList,
                                getData = body,
                                navController,
                                showProgress,
                                progress
                            )

                        }

                    }, modifier = Modifier.fillMaxWidth().padding(16.dp),
                    enabled = !showProgress.value && civilName.value.trim().isNotEmpty(),
                    shape = RoundedCornerShape(5.dp),
                    content = { Text("ثبت بهسازی") })
            }
        }
    }
}

/**
 * Switches between three views using two flags: the chooser when both flags are false, the search
 * screen, or the QR scanner. Each result callback clears its flag before passing the building up
 * through setBuild.
 */
@Composable
fun QrOrSelectBuildBox(
    modifier: Modifier = Modifier,
    navController: NavController,
    setBuild: (Build) -> Unit
) {

    val showSelectScreen = remember { mutableStateOf(false) }
    val showQrScreen = remember { mutableStateOf(false) }
    // Holds the last QR failure across returns to the chooser, so the reason is shown under the
    // buttons as the value's toString(). It starts as EnterBuildError.None, which shows nothing.
    val qrScanErr = remember { mutableStateOf(EnterBuildError.None) }

    if (!(showSelectScreen.value || showQrScreen.value)) Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The QR button fills half the box in each direction and opens the scanner.
            IconButton(
                { showQrScreen.value = true },
                modifier = Modifier.fillMaxSize(0.5f),
            ) {
                Image(
                    painter = painterResource(Res.drawable.qr_code_big),
                    contentDescription = "qr",
                    modifier = Modifier.weight(0.5f).fillMaxSize().padding(10.dp),
                    contentScale = ContentScale.Fit
                )
            }

            Spacer(Modifier.height(8.dp))

            Button(
                onClick = { showSelectScreen.value = true },
                content = { Text("جستجو کارکد") }
            )
            if (qrScanErr.value != EnterBuildError.None) Text(qrScanErr.value.toString())


        }
    }
    if (showSelectScreen.value) {
        SelectBuildScreen(navController = navController) {
            showSelectScreen.value = false;setBuild(it)
        }
    }
    if (showQrScreen.value) {
        // A failed scan stores the error and returns to the chooser, so the user can retry or
        // search instead. A successful scan closes the scanner and passes the building up.
        BuildFromQrScanner(

            inOutTag = BuildFromQr.Tag.BOTH_TAG,
            setError = { qrScanErr.value = it; showQrScreen.value = false },
            navController = navController,
            setResult = {
                showQrScreen.value = false
                setBuild(it)
            })
    }
}

/**
 * A photo slot: a preview plus a button that opens the image picker. A cancelled pick returns null
 * and is ignored, so the current image stays. With the default onChangeImage, a chosen file is
 * discarded.
 */
@Composable
fun ShowImage(
    modifier: Modifier = Modifier,
    imageUri: PlatformFile?,
    onChangeImage: (PlatformFile) -> Unit = {}
) {

    val launcher =
        rememberFilePickerLauncher(type = FileKitType.Image, onResult = {
            it?.let { uri ->
                onChangeImage(uri)
            }
        })
    Card(modifier = modifier.padding(10.dp), border = BorderStroke(1.dp, Color.Black)) {
        Box(contentAlignment = Alignment.Center, modifier = Modifier.padding(10.dp)) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {

                AsyncImage(
                    image = imageUri,
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxSize()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Fit,
                    contentDescription = null
                )
                Button(
                    onClick = { launcher.launch() },
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxWidth(),
                    content = { Text("انتخاب عکس") })
            }
        }
    }
}

/**
 * Shows a person icon when image is null. Otherwise it reads the file's bytes and decodes them in
 * a coroutine from this composable's scope, which Compose cancels when the composable leaves
 * composition. Nothing is drawn until the first decode finishes.
 */
@Composable
fun AsyncImage(
    image: PlatformFile?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = null,
) {
    val scope = rememberCoroutineScope()
    if (image == null) {
        Image(
            imageVector = Icons.Rounded.Person,
            modifier = modifier,
            contentDescription = contentDescription,
            contentScale = contentScale
        )
    } else {
        // This state is not keyed on image, so when the file changes, the old bitmap stays on
        // screen until the new one is decoded.
        val imageBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
        // Load once per image; relaunching on every recomposition would loop forever
        remember(image) { scope.launch { imageBitmap.value = image.readBytes().decodeToImageBitmap() } }
        imageBitmap.value?.let {
            Image(
                bitmap = it,
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = contentScale
            )
        }
    }


}
