/*
 * A registration screen that lets the user either type a seed phrase or import a key file. The
 * file path runs from the document picker into the launcher callback, which reads the whole file
 * into tempBytes. If the file starts with the header, it asks for a password through ImportDialog;
 * otherwise it decrypts the bytes with no password. A successful processDecryptedKey shows
 * ProcessSuccessDialog, and dismissing that dialog navigates to "App" and drops "Registration"
 * from the back stack. The Continue button is enabled through isContinueEnabled, which Write is
 * given and may change.
 */
package com.melnonex.walletapp.feature.registration

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.TextSnippet
import androidx.compose.material.icons.filled.ImportExport
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ImportDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.ProcessSuccessDialog
import com.melnonex.walletapp.AuxiliaryFunctions.Element.Write
import com.melnonex.walletapp.AuxiliaryFunctions.Functions.processDecryptedKey
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.PasswordStorageHelper
import com.melnonex.walletapp.AuxiliaryFunctions.HelperClass.MELNONEXCrypt
import com.melnonex.walletapp.R
import com.melnonex.walletapp.ui.theme.PaddingColumn
import com.melnonex.walletapp.ui.theme.NewRoundedShape

@Composable
fun WriteSeedPhraseScreen(
    navHostController: NavHostController,
    viewModel: AppViewModel
) {
	val context = LocalContext.current
	// This helper is not wrapped in remember, so a new one is built on every recomposition; it is
	// only passed on to processDecryptedKey.
	val ps = PasswordStorageHelper(context)
	
	// Kept as a MutableState object rather than a delegated var so that Write receives the holder
	// itself, and the Continue button reads its value.
	val isContinueEnabled = remember { mutableStateOf(false) }
	var showImportDialog by remember { mutableStateOf(false) }
	
	// Carries the raw file bytes from the picker callback to the password dialog; they stay set
	// after the dialog closes and are replaced by the next import.
	var tempBytes by remember { mutableStateOf<ByteArray?>(null) }
	var showProcessSuccessDialog by remember { mutableStateOf(false) }
	// The callback acts only when the result is RESULT_OK and the returned intent carries a Uri; a
	// cancelled pick leaves all state unchanged.
	val keyFilePicker =
		rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			(result.takeIf { result.resultCode == Activity.RESULT_OK })
				?.data?.data
				?.let {
					// The whole file is read into memory before the stream is closed.
					val userInputStream =
						context.contentResolver.openInputStream(it)!!
					tempBytes = userInputStream.readBytes()
					userInputStream.close()
					// A "MELNONEX" header marks a password-protected key file
					if (String(tempBytes!!.take(8).toByteArray()) == "MELNONEX") {
						showImportDialog = true
					} else {
						// Any exception from decrypt or processDecryptedKey shows the wrong_key
						// toast, while a false result shows nothing and leaves the screen as it
						// is.
						try {
							if (processDecryptedKey(
									String(
										MELNONEXCrypt.decrypt(
											tempBytes!!
										)
									), context, viewModel, ps
								)
							) {
								showProcessSuccessDialog = true
							}
						} catch (e: Exception) {
							Toast.makeText(
								context,
								R.string.wrong_key,
								Toast.LENGTH_SHORT
							).show()
						}
					}
				}
		}
	// Dismissing navigates to "App" and pops up to "Registration" inclusive, so Back cannot return
	// to this flow.
	if (showProcessSuccessDialog) {
		ProcessSuccessDialog(
			onDismiss = {
				showProcessSuccessDialog = false
				navHostController.navigate("App") {
					popUpTo("Registration") { inclusive = true }
				}
			},
			show = showProcessSuccessDialog
		)
	}
	// Both conditions are needed because the confirm handler dereferences tempBytes.
	if (showImportDialog && tempBytes != null) {
		ImportDialog(
			onDismiss = { showImportDialog = false },
			onConfirm = { password ->
				try {
					// Uses the password overload of decrypt on the same bytes that were checked
					// for the header.
					if (processDecryptedKey(
							String(
								MELNONEXCrypt.decrypt(
									tempBytes!!, password
								)
							), context, viewModel, ps
						)
					) {
						showProcessSuccessDialog = true
					}
					// Reached only when no exception was thrown, so the dialog also closes on a
					// false result; after a failed decrypt it stays open and the user can try
					// another password.
					showImportDialog = false
				} catch (e: Exception) {
					Toast.makeText(
						context,
						R.string.wrong_password,
						Toast.LENGTH_SHORT
					).show()
				}
			},
			show = showImportDialog
		)
	}
	
	ConstraintLayout(
		modifier = Modifier
			.fillMaxSize()
			.background(MaterialTheme.colorScheme.surface)
			.padding(PaddingColumn)
	) {
		// The references chain down the screen in this order: title, input field, hint text, then
		// the import button under the text's end, the paste button to its left, and Continue
		// pinned to the bottom.
		val (title, writeField, text, buttonImport, buttonPaste, continueButton) = createRefs()
		
		Text(
			text = stringResource(R.string.enter_mnem),
			style = TextStyle(
				color = MaterialTheme.colorScheme.onSurface,
				fontSize = MaterialTheme.typography.titleLarge.fontSize,
				fontWeight = FontWeight.SemiBold
			),
			modifier = Modifier.constrainAs(title) {
				top.linkTo(parent.top)
				linkTo(parent.start, parent.end)
				width = Dimension.fillToConstraints
			},
			textAlign = TextAlign.Center
		)
		
		
		Write(
			isContinueEnabled = isContinueEnabled,
			viewModel = viewModel,
			modifier = Modifier.constrainAs(writeField) {
				top.linkTo(title.bottom)
				linkTo(parent.start, parent.end)
				width = Dimension.fillToConstraints
			}
		)
		
		
		Text(
			text = stringResource(R.string.seed_phrase_paste),
			style = TextStyle(
				color = MaterialTheme.colorScheme.onSurface,
				fontSize = 14.sp,
				fontWeight = FontWeight.Light
			),
			textAlign = TextAlign.Start,
			modifier = Modifier
				.padding(8.dp)
				.constrainAs(text) {
					top.linkTo(writeField.bottom)
					end.linkTo(parent.end)
					start.linkTo(parent.start)
				}
		)
		TextButton(
			onClick = {
				openKeyFilePicker(
					keyFilePicker
				)
			},
			modifier = Modifier.constrainAs(buttonImport) {
				end.linkTo(text.end)
				top.linkTo(text.bottom)
			},
			content = {
				Icon(
					Icons.Filled.ImportExport,
					"",
					Modifier.size(16.dp),
				)
			}
		)
		TextButton(
			onClick = {
				Toast.makeText(context, R.string.wrong_key, Toast.LENGTH_SHORT)
					.show()
			},
			modifier = Modifier.constrainAs(buttonPaste) {
				end.linkTo(buttonImport.start)
				top.linkTo(buttonImport.top)
				bottom.linkTo(buttonImport.bottom)
			},
			content = {
				Icon(
					Icons.AutoMirrored.Outlined.TextSnippet,
					"",
					Modifier.size(16.dp),
				)
			}
		)
		// Uses the same navigation as the success dialog, popping "Registration" inclusive.
		ElevatedButton(
			onClick = {
				navHostController.navigate("App") {
					popUpTo("Registration") { inclusive = true }
				}
			},
			enabled = isContinueEnabled.value,
			shape = NewRoundedShape,
			modifier = Modifier
				.constrainAs(continueButton) {
					bottom.linkTo(parent.bottom)
					linkTo(parent.start, parent.end)
				}
				.fillMaxWidth()
				.heightIn(min = 56.dp, max = 64.dp)
				.padding(top = 5.dp, bottom = 5.dp),
			colors = ButtonDefaults.elevatedButtonColors(
				containerColor = MaterialTheme.colorScheme.primary,
				contentColor = MaterialTheme.colorScheme.onPrimary,
				disabledContainerColor = MaterialTheme.colorScheme.primaryContainer,
				disabledContentColor = MaterialTheme.colorScheme.onPrimaryContainer
			),
			content = {
				Text(
					text = stringResource(R.string.button_continue),
					style = TextStyle(
						fontSize = 20.sp,
						fontWeight = FontWeight.Bold,
					),
				)
			}
		)
	}
}
fun openKeyFilePicker(
	keyFilePicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
	val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
	intent.addCategory(Intent.CATEGORY_OPENABLE)
	intent.type = "*/*"
	keyFilePicker.launch(intent)
}
