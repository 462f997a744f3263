/*
 * Top-level helpers that drive a DESFire EV1 card through one shared DESFireEV1 object: they
 * select the master application or a named one, list applications and files, create an AES
 * application and a standard data file, authenticate, change an application key, and read or write
 * whole standard files. Most helpers report progress through writeToUiAppend and turn exceptions
 * or refused commands into a plain result (false, null or -1) instead of throwing. Commands act on
 * the application the card currently has selected, so a select call comes before file, key or
 * authentication calls. Read and write access also depends on an earlier authenticateApplication
 * with a suitable key. After a command the helpers read desfire.code and codeDesc, the status of
 * the last command, so those reads must stay right after the call they describe. getStandardFile
 * returns -1 when it finds nothing, and the read and write helpers treat -1 as "no file selected".
 */
package com.melnonex.walletapp.NFC

import android.nfc.tech.IsoDep
import com.github.PayloadBuilder
import com.github.skjolber.desfire.ev1.model.DesfireApplicationKeySettings
import com.github.skjolber.desfire.ev1.model.file.DesfireFile
import com.github.skjolber.desfire.ev1.model.file.StandardDesfireFile
import com.github.skjolber.desfire.ev1.model.key.DesfireKeyType
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Arrays
import nfcjlib.core.DESFireEV1
import nfcjlib.core.KeyType

val DEFAULT_AES_KEY = FUtils.hexStringToByteArray("00000000000000000000000000000000")

private val DEFAULT_DES_KEY = FUtils.hexStringToByteArray("0000000000000000")


val OFFICE_AES_READ_KEY = FUtils.hexStringToByteArray("00112233445566778899AABBCCDDEEFF")

/**
 * Key numbers 0 to 4 inside an application. createApp creates applications with five keys, so
 * these are exactly its valid numbers, and createStandardFile grants file access to keys 1 to 4.
 */
const val APPLICATION_KEY_MASTER_NUMBER: Byte = 0x00

const val APPLICATION_KEY_RW_NUMBER: Byte = 0x01

const val APPLICATION_KEY_CAR_NUMBER: Byte = 0x02

const val APPLICATION_KEY_READ_NUMBER: Byte = 0x03

const val APPLICATION_KEY_W_NUMBER: Byte = 0x04

/**
 * Three zero bytes address the card-level application, where getApplicationList and
 * selectMasterApplication work.
 */
private val MASTER_APPLICATION_IDENTIFIER = byteArrayOf(0x00, 0x00, 0x00)

/**
 * Passed to createApplication as the new application's key settings byte; the OR with 0x00 leaves
 * 0x0B unchanged.
 */
private const val APPLICATION_MASTER_KEY_SETTINGS: Byte =
    (0x0B or 0x00).toByte()

fun writeToUiAppend(message: String) {

}


/**
 * Reads the whole file from offset 0 and returns it decoded as UTF-8. It returns null on a -1 id,
 * a wrong file type, an exception or null data. writeStandardFile zero-pads to the file size, so
 * text written there comes back with trailing NUL characters: "abc" in a 64-byte file gives a
 * 64-character string.
 */
fun readStandardFile(
        fileIdInt: Int, desfire: DESFireEV1,
): String? {
    writeToUiAppend("read from a standard file")
    // sanity checks
    if (fileIdInt == -1) {
        writeToUiAppend("you need to select a file first")
        return null
    }
    var isBackupFile = false
    val readFileString: String
    var readData: ByteArray?
    val offset = 0
    try {
        // get file settings for the selected file
        // This is necessary to check whether the file is of type 'Standard' or 'Backup'.
        // If it's not one of them then return.
        val fileSettings = desfire.getFileSettings(fileIdInt)
        val fileType = fileSettings.fileTypeName
        writeToUiAppend("file number $fileIdInt is of type $fileType")
        // Compares against the library's type name strings; any other file type ends the read
        // here, before the cast below.
        if (fileType != "Standard" && fileType != "Backup") {
            writeToUiAppend("The selected file is not of type Standard or Backup but of type $fileType, aborted")
            writeToUiAppend("wrong file type")
            return null
        }
        if (fileType == "Backup") isBackupFile = true
        readFileString =
                if (isBackupFile) "readFromBackupFile" else "readFromStandardFile"
        // Reached only for Standard or Backup settings; fileSize sets how many bytes readData asks
        // for.
        val standardFile = fileSettings as StandardDesfireFile
        val fileSize = standardFile.fileSize
        writeToUiAppend("fileSize: $fileSize")
        // The id is masked to its low byte, so 0x101 would address file 0x01; offset 0 with the
        // full size reads the entire file in one call.
        readData = desfire.readData((fileIdInt and 0xff).toByte(), offset, fileSize)
        // code and codeDesc describe the card's answer to the readData just issued, so they must
        // be read before any other command.
        val responseStatusCode = desfire.code
        val responseStatusCodeString = String.format("0x%02X", desfire.code)
        val responseStatusCodeDescription = desfire.codeDesc
        writeToUiAppend(
                readFileString + "Status: " + responseStatusCode + ":" +
                        responseStatusCodeString + ":" + responseStatusCodeDescription
        )
    } catch (e: IOException) {
        writeToUiAppend("IOException: " + e.message)
        writeToUiAppend("did you forget to authenticate with a read access key ?")
        e.printStackTrace()
        return null
    } catch (e: java.lang.Exception) {
        writeToUiAppend("Exception: " + e.message)
        writeToUiAppend("did you forget to authenticate with a read access key ?")
        e.printStackTrace()
        return null
    }
    // readData can return null without throwing; that case is reported and answered like an
    // exception.
    if (readData == null) {
        writeToUiAppend("error on reading from file number $fileIdInt")
        writeToUiAppend("did you forget to authenticate with a read access key ?")
        return null
    }
    val info = FUtils.printData(readFileString, readData)
    writeToUiAppend(info)
    writeToUiAppend(String(readData, StandardCharsets.UTF_8))
    writeToUiAppend("finished")
    writeToUiAppend("")
    return String(readData, StandardCharsets.UTF_8)
}

/**
 * Same checks and the same whole-file read as readStandardFile, but returns the raw bytes, so the
 * content is not passed through UTF-8 decoding and the zero padding stays as bytes.
 */
fun readStandardBA(
        fileIdInt: Int, desfire: DESFireEV1,
): ByteArray? {
    writeToUiAppend("read from a standard file")

    // sanity checks
    if (fileIdInt == -1) {
        writeToUiAppend("you need to select a file first")
        return null
    }
    var isBackupFile = false
    var readData: ByteArray?
    val offset = 0
    try {
        // get file settings for the selected file
        // This is necessary to check whether the file is of type 'Standard' or 'Backup'.
        // If it's not one of them then return.
        val fileSettings = desfire.getFileSettings(fileIdInt)
        val fileType = fileSettings.fileTypeName
        writeToUiAppend("file number $fileIdInt is of type $fileType")
        if (fileType != "Standard" && fileType != "Backup") {
            writeToUiAppend("The selected file is not of type Standard or Backup but of type $fileType, aborted")
            writeToUiAppend("wrong file type")
            return null
        }
        if (fileType == "Backup") isBackupFile = true
        val readFileString =
                if (isBackupFile) "readFromBackupFile" else "readFromStandardFile"
        val standardFile = fileSettings as StandardDesfireFile
        val fileSize = standardFile.fileSize
        writeToUiAppend("fileSize: $fileSize")
        readData = desfire.readData((fileIdInt and 0xff).toByte(), offset, fileSize)
        val responseStatusCode = desfire.code
        val responseStatusCodeString = String.format("0x%02X", desfire.code)
        val responseStatusCodeDescription = desfire.codeDesc
        writeToUiAppend(
                readFileString + "Status: " + responseStatusCode + ":" +
                        responseStatusCodeString + ":" + responseStatusCodeDescription
        )
    } catch (e: IOException) {
        writeToUiAppend("IOException: " + e.message)
        writeToUiAppend("did you forget to authenticate with a read access key ?")
        e.printStackTrace()
        return null
    } catch (e: java.lang.Exception) {
        writeToUiAppend("Exception: " + e.message)
        writeToUiAppend("did you forget to authenticate with a read access key ?")
        e.printStackTrace()
        return null
    }
    if (readData == null) {
        writeToUiAppend("error on reading from file number $fileIdInt")
        writeToUiAppend("did you forget to authenticate with a read access key ?")
        return null
    }
    return readData
}

/**
 * Writes text to a Standard or Backup file and, once the checks pass, always sends exactly
 * fileSize bytes. The text is cut to fileSize characters, encoded as UTF-8 and copied into a
 * zero-filled buffer, so old content past the text becomes zeros. Returns the card's write result,
 * or false on any failed check or exception.
 */
fun writeStandardFile(
        strW: String = "Тест записи", selectedFileId: Int, desfire: DESFireEV1,
): Boolean {
    // Local copy so the parameter can be shortened below.
    var strW = strW
    writeToUiAppend("write to a standard or backup file")
    // sanity checks if a file is selected
    if (selectedFileId == -1) {
        writeToUiAppend("you need to select a file first")
        return false
    }
    if (strW.isEmpty()) {
        writeToUiAppend("please enter some data to write")
        return false
    }
    val fileIdInt = selectedFileId
    var fileSettings: DesfireFile? = null
    try {
        fileSettings = desfire.getFileSettings(fileIdInt)
    } catch (e: java.lang.Exception) {
        writeToUiAppend("Exception: " + e.message)
        e.printStackTrace()
        return false
    }
    // A null settings object gives a null type, which fails the check below, so the !! further
    // down only sees non-null settings.
    val fileType = fileSettings?.getFileTypeName()
    writeToUiAppend("file number $fileIdInt is of type $fileType")
    if (fileType != "Standard" && fileType != "Backup") {
        writeToUiAppend("The selected file is not of type Standard or Backup but of type $fileType, aborted")
        writeToUiAppend("wrong file type")
        return false
    }
    fileSettings = fileSettings as StandardDesfireFile?
    val fileSize = fileSettings!!.getFileSize()
    var fullDataToWrite = ByteArray(fileSize)
    // Truncates by characters, not bytes: with fileSize 64 and 64 Cyrillic characters the UTF-8
    // form is 128 bytes, and the copy below writes only the first 64 of them, which is 32
    // characters.
    if (strW.length > fileSize) {
        strW = strW.substring(0, fileSize)
        writeToUiAppend("ERRATA Addendum. Сообщение обрезано до размеров файла")
    }
    val dataToWrite = strW.toByteArray(StandardCharsets.UTF_8)
    // multi-byte characters may still exceed the file size, only copy what fits
    System.arraycopy(dataToWrite, 0, fullDataToWrite, 0, minOf(dataToWrite.size, fileSize))
    val basicWriteFileSuccess: Boolean
    val payloadBuilder = PayloadBuilder()
    val payloadWriteData: ByteArray
    // PayloadBuilder wraps the file id and the full zero-padded buffer into the payload that
    // writeData sends.
    payloadWriteData = payloadBuilder.writeToStandardFile(fileIdInt, fullDataToWrite)
    val writeFileString = "writeToStandardFile"
    basicWriteFileSuccess = try {
        desfire.writeData(payloadWriteData)
    } catch (e: java.lang.Exception) {
        writeToUiAppend("Exception: " + e.message)
        writeToUiAppend("did you forget to authenticate with a write access key ?")
        e.printStackTrace()
        return false
    }
    writeToUiAppend(writeFileString + "Result: " + basicWriteFileSuccess)
    // Status of the writeData call, read before anything else is sent to the card.
    val responseStatusCode = desfire.code
    val responseStatusCodeString = String.format("0x%02X", desfire.code)
    val responseStatusCodeDescription = desfire.codeDesc
    writeToUiAppend(
            writeFileString + "ResultCode: " + responseStatusCode + ":" +
                    responseStatusCodeString + ":" + responseStatusCodeDescription
    )
    if (basicWriteFileSuccess) {
        writeToUiAppend(
                writeFileString + " Success: " + desfire.code + ":" + String.format(
                        "0x%02X", desfire.code
                ) + ":" + desfire.codeDesc
        )
    } else {
        writeToUiAppend(
                writeFileString + " NOT Success: " + String.format(
                        "0x%02X", desfire.code
                ) + ":" + desfire.codeDesc
        )
        writeToUiAppend("did you forget to authenticate with a write access key ?")
    }

    return basicWriteFileSuccess
}


/**
 * Byte variant. It accepts only Standard files and rejects data longer than the file instead of
 * cutting it. Shorter data is zero-padded to fileSize: 16 bytes into a 64-byte file send 16 data
 * bytes plus 48 zeros.
 */
fun writeStandardFile(
        strB: ByteArray, selectedFileId: Int, desfire: DESFireEV1,
): Boolean {
    // копия
    var strW = strB
    writeToUiAppend("write ByteArray to a standard file")
    // sanity checks if a file is selected
    if (selectedFileId == -1) {
        writeToUiAppend("you need to select a file first")
        return false
    }
    if (strW.isEmpty()) {
        writeToUiAppend("please enter some data to write")
        return false
    }
    var fileSettings: DesfireFile? = null
    try {
        fileSettings = desfire.getFileSettings(selectedFileId)
    } catch (e: java.lang.Exception) {
        writeToUiAppend("Exception: " + e.message)
        e.printStackTrace()
        return false
    }
    val fileType = fileSettings?.getFileTypeName()

    writeToUiAppend("file number $selectedFileId is of type $fileType")
    // Unlike the String overload, Backup files are refused here.
    if (fileType != "Standard") {
        writeToUiAppend("The selected file is not of type Standard but of type $fileType, aborted")
        writeToUiAppend("wrong file type")
        return false
    }
    fileSettings = fileSettings as StandardDesfireFile?
    val fileSize = fileSettings!!.getFileSize()
    var fullDataToWrite = ByteArray(fileSize)
    // Exactly fileSize bytes is still accepted; one byte more returns false before any write
    // command.
    if (strW.size > fileSize) {
        writeToUiAppend("Не влез ключ в файл!! Выключаю всё.")
        return false
    }
    writeToUiAppend("дата ту райт size = ${strB.size}")
    writeToUiAppend("ФУЛ дата ту райт size = ${fullDataToWrite.size}")
    val dataToWrite = strW
    System.arraycopy(dataToWrite, 0, fullDataToWrite, 0, dataToWrite.size)
    val basicWriteFileSuccess: Boolean
    val payloadBuilder = PayloadBuilder()
    val payloadWriteData: ByteArray
    // The whole padded buffer goes into the payload, so the write always covers the full file.
    payloadWriteData = payloadBuilder.writeToStandardFile(selectedFileId, fullDataToWrite)
    val info = FUtils.printData("payloadWriteData", payloadWriteData)
    writeToUiAppend(info)
    val writeFileString = "writeToStandardFile"
    basicWriteFileSuccess = try {
        desfire.writeData(payloadWriteData)
    } catch (e: java.lang.Exception) {
        writeToUiAppend("Exception: " + e.message)
        writeToUiAppend("did you forget to authenticate with a write access key ?")
        e.printStackTrace()
        return false
    }
    writeToUiAppend(writeFileString + "Result: " + basicWriteFileSuccess)
    val responseStatusCode = desfire.code
    val responseStatusCodeString = String.format("0x%02X", desfire.code)
    val responseStatusCodeDescription = desfire.codeDesc
    writeToUiAppend(
            writeFileString + "ResultCode: " + responseStatusCode + ":" +
                    responseStatusCodeString + ":" + responseStatusCodeDescription
    )
    if (basicWriteFileSuccess) {
        writeToUiAppend(
                writeFileString + " Success: " + desfire.code + ":" + String.format(
                        "0x%02X", desfire.code
                ) + ":" + desfire.codeDesc
        )
    } else {
        writeToUiAppend(
                writeFileString + " NOT Success: " + String.format(
                        "0x%02X", desfire.code
                ) + ":" + desfire.codeDesc
        )
        writeToUiAppend("did you forget to authenticate with a write access key ?")
    }

    return basicWriteFileSuccess
}


/**
 * Creates an AES application with five keys and APPLICATION_MASTER_KEY_SETTINGS under the AID
 * given as six hex digits. On DESFire this command is issued at card level, so
 * selectMasterApplication comes first. Returns the card's result, or false on a refusal or an
 * exception.
 */
fun createApp(desfire: DESFireEV1, appname: String = "A1A200"): Boolean {
    var s = "create a new application"
    writeToUiAppend(s)
    // Five keys, numbered 0 to 4, matching the APPLICATION_KEY_*_NUMBER constants.
    val numberOfKeysByte = (0x05).toByte()

    // the AID is given as a hex string and stored LSB first on the card
    val applicationIdentifier = FUtils.hexStringToByteArray(appname)
    // "A1A200" decodes to A1 A2 00 and is then reversed to 00 A2 A1, the same order
    // selectApplication produces.
    FUtils.reverseByteArrayInPlace(applicationIdentifier)
    // The length is checked only after decoding, so a hex string that does not give three bytes
    // ends here with false.
    if (applicationIdentifier.size != 3) {
        println("ERRRRROR app namesize != 3")
        return false
    }
    val keyType: KeyType = KeyType.AES
    s += " for $keyType keys"
    var createApplicationSuccess: Boolean = false

    try {
        createApplicationSuccess = desfire.createApplication(
                applicationIdentifier,
                APPLICATION_MASTER_KEY_SETTINGS,
                keyType,
                numberOfKeysByte
        )
        writeToUiAppend("$s Success: $createApplicationSuccess")
        if (!createApplicationSuccess) {
            writeToUiAppend(
                    "$s NOT Success: " + desfire.code + ":" + String.format(
                            "0x%02X", desfire.code
                    ) + ":" + desfire.codeDesc
            )
            return false
        }
        writeToUiAppend("$s SUCCESS")
    } catch (e: IOException) {
        writeToUiAppend("IOException: " + e.message)
        e.printStackTrace()
        return false
    } catch (e: Exception) {
        writeToUiAppend("Exception: " + e.message)
        writeToUiAppend("Stack: " + Arrays.toString(e.stackTrace))
        e.printStackTrace()
        return false
    }
    return createApplicationSuccess
}

/**
 * Returns false only when the length does not fit the type: 8 bytes for DES, 16 for AES, 24 for
 * TKTDES, and 16 for TDES, where isKey3DES must also accept the key. A type not named here passes
 * unchecked; a 24-byte key with AES fails.
 */
fun validateKey(key: ByteArray, type: KeyType): Boolean {
    if (
            type === KeyType.DES && key.size != 8 ||
            type === KeyType.TDES &&
            (key.size != 16 || !DESFireEV1.isKey3DES(key)) ||
            type === KeyType.TKTDES && key.size != 24 ||
            type === KeyType.AES && key.size != 16
    ) {
        val errorMessage = String.format(
                "Key validation failed: length is %d and type is %s",
                key.size, type
        )
        writeToUiAppend(errorMessage)
        return false
    }
    return true
}


/**
 * Only newKey is checked, and only as AES. oldKey goes to changeKey as it is. The default key
 * number is APPLICATION_KEY_READ_NUMBER.
 */
fun changeAppKey(newKey: ByteArray, oldKey: ByteArray, desfire: DESFireEV1,
                 keyNumber: Byte = APPLICATION_KEY_READ_NUMBER,
): Boolean {

    writeToUiAppend("Смена ключа приложению на " + FUtils.bytesToHex(newKey))

    // Fails before any card command, so a wrong-length newKey leaves the card's key as it was.
    if (!validateKey(newKey, KeyType.AES)) {
        writeToUiAppend("Validation key ERROR 1!!")
        return false
    }

    writeToUiAppend("Validation key.. OK")
    var keyChanged = false
    // Any exception leaves keyChanged false, so the caller sees the same result as a refused change.
    try {
        // the new key gets key version 1
        keyChanged = desfire.changeKey(keyNumber, 1.toByte(), KeyType.AES, newKey, oldKey)

    } catch (e: Exception) {
        writeToUiAppend("j.l.Exception: " + e.message)
        e.printStackTrace()
    }
    writeToUiAppend("Сменился?")
    return keyChanged
}


/**
 * Builds a label such as "Standard | Encrypted" from the file's type name and communication
 * setting value; any value other than 0 or 1 is labelled Encrypted. Returns an empty label on null
 * settings or on an exception, which includes a null desfire failing the !!.
 */
private fun getFileInformationType(fileNumber: Int, desfire: DESFireEV1?): String {
    var fileSettings: DesfireFile? = null
    try {
        fileSettings = desfire!!.getFileSettings(fileNumber)
    } catch (e: java.lang.Exception) {
        writeToUiAppend("Exception: " + e.message)
        e.printStackTrace()
        return ""
    }
    if (fileSettings == null) {
        writeToUiAppend("the fileSettings from DESFireEV1 class are NULL")
        return ""
    }
    val fileType: String = fileSettings.getFileTypeName()
    val commSettingsValue: Int = fileSettings.getCommunicationSettings().value
    val communicationSettings: String?
    communicationSettings = when (commSettingsValue) {
        0 -> "Plain"
        1 -> "MACed"
        else -> "Encrypted"
    }
    return "$fileType | $communicationSettings"
}


/**
 * Takes the first id the card lists, with no check of its file type, and refreshes its settings
 * with forceFileSettingsUpdate. Returns that id as Int, or -1 when listing fails, no files exist
 * or the refresh fails. readStandardFile and writeStandardFile then check the type themselves.
 */
fun getStandardFile(desfire: DESFireEV1): Int {
    val fileAmount: Int
    // File ids come from the currently selected application, so selectApplication has to run
    // first.
    val fileIds: ByteArray? = try {
        desfire.fileIds
    } catch (e: IOException) {
        writeToUiAppend("IOException: " + e.message)
        return -1
    }
    if (fileIds == null) {
        writeToUiAppend("No files. The getFileIds returned NULL")
        return -1
    }
    fileAmount = fileIds.size
    if (fileAmount == 0) {
        writeToUiAppend("No StandardFiles. The getFileIds returned no files")
        return -1
    }
    writeToUiAppend("Итак у нас есть такие файл IDs:" +
            fileIds.joinToString { "$it" }
    )
    val fileIdList = ArrayList<Byte>()
    val fileIdInformationList = ArrayList<String>()
    // Each id costs one more getFileSettings round trip through getFileInformationType; a failure
    // there only yields an empty label and does not stop the loop.
    for (fileId in fileIds) {
        fileIdList.add(fileId)
        fileIdInformationList.add(getFileInformationType(fileId.toInt(), desfire))
    }
    for (i in fileIdList.indices) {
        val filenumber: Byte = fileIdList[i]
        val fileNumberString = FUtils.byteToHex(fileIdList[i])
        val fileInformationType = fileIdInformationList[i]
        writeToUiAppend("entry $i file id : $filenumber ($fileNumberString) $fileInformationType")
    }

    val fileList = arrayOfNulls<String>(fileIdList.size)
    for (i in fileIdList.indices) {
        val fileId: Byte = fileIdList[i]
        val fileInfo = fileIdInformationList[i]
        fileList[i] =
                fileId.toString() + " " + "(" + fileInfo + ")"
    }
    // the first file is taken as the selected one
    val selectedFileId = "" + fileIdList[0]

    // Going through the string keeps the byte's value: byte 5 gives "5" and then 5.
    val selectedFileIdInt: Int = selectedFileId.toInt()
    // now read out the file settings for selected file
    val desfireFile: DesfireFile? = try {
        // Its result must be non-null, otherwise the selection is abandoned with -1.
        desfire.forceFileSettingsUpdate(selectedFileIdInt)
    } catch (e: java.lang.Exception) {
        writeToUiAppend("forceFileSettingsUpdate IOException: " + e.message)
        return -1
    }
    if (desfireFile == null) {
        writeToUiAppend("cant update the file communication settings, aborted")
        return -1
    }
    writeToUiAppend("Короче file selected " + fileList[0])
    return selectedFileIdInt
}


/**
 * Creates standard file 0x00 of 64 bytes with encrypted communication in the selected application.
 * The key numbers 1 to 4 are passed as keyRW, keyCar, keyR and keyW, the same numbers as
 * APPLICATION_KEY_RW, CAR, READ and W. A 64-byte file lets writeStandardFile keep at most 64
 * characters of text. Returns nothing: success, refusal and exceptions are only reported.
 */
fun createStandardFile(desfire: DESFireEV1) {
    writeToUiAppend("create a standard file")
    val fileIdByte: Byte = 0x00
    val fileSizeInt = 64
    val communicationSetting: PayloadBuilder.CommunicationSetting =
            PayloadBuilder.CommunicationSetting.Encrypted
    val keyRW = 0x01
    val keyCar = 0x02
    val keyR = 0x03
    val keyW = 0x04

    try {
        // build the payload
        val payloadBuilder = PayloadBuilder()
        val payloadStandardFile: ByteArray = payloadBuilder.createStandardFile(
                fileIdByte,
                communicationSetting,
                keyRW,
                keyCar,
                keyR,
                keyW,
                fileSizeInt
        )
        val s = "createStandardDataFile"
        // now the card application creates the new file
        val success = desfire.createStdDataFile(payloadStandardFile)
        writeToUiAppend(s + "Success: " + success + " with FileID: " + FUtils.byteToHex(fileIdByte) + " and size: " + fileSizeInt)

        if (!success) {
            writeToUiAppend(
                    s + " NOT Success: " + desfire.code + ":" + String.format(
                            "0x%02X", desfire.code
                    ) + ":" + desfire.codeDesc
            )
            return
        }
        writeToUiAppend(
                s + " Success: " + desfire.code + ":" + String.format(
                        "0x%02X", desfire.code
                ) + ":" + desfire.codeDesc
        )
    } catch (e1: IOException) {
        writeToUiAppend("createStandardDataFile IOException: " + e1.message)
        e1.printStackTrace()
    } catch (e1: java.lang.Exception) {
        writeToUiAppend("createStandardDataFile Exception: " + e1.message)
        writeToUiAppend("Stack: " + Arrays.toString(e1.stackTrace))
        e1.printStackTrace()
    }
}


/**
 * Authenticates with the given key number and key against the selected application; keyName
 * appears only in the log text. Returns the card's answer, and false when authenticate throws,
 * because the flag keeps its initial false.
 */
fun authenticateApplication(
        keyNumber: Byte, key: ByteArray, keyName: String, keyType: KeyType, desfire: DESFireEV1,
): Boolean {
    var authenticateApplicationSuccess = false
    writeToUiAppend(keyType.toString() + " authentication with key " + String.format(
            "0x%02X",
            keyNumber
    ) + "(= " + keyName + "access key)")
    try {
        authenticateApplicationSuccess = desfire.authenticate(key, keyNumber, keyType)
        writeToUiAppend("authApplicationResult: $authenticateApplicationSuccess")

        return if (!authenticateApplicationSuccess) {
            writeToUiAppend(
                    "authenticateApplication NOT Success: " + desfire.code + ":" + String.format(
                            "0x%02X",
                            desfire.code
                    ) + ":" + desfire.codeDesc
            )
            false
        } else {
            writeToUiAppend("authenticateApplication SUCCESS")
            true
        }

    } catch (e: IOException) {
        writeToUiAppend("IOException: " + e.message)

        e.printStackTrace()
    } catch (e: java.lang.Exception) {
        writeToUiAppend("Exception: " + e.message)
        e.printStackTrace()
    }
    return authenticateApplicationSuccess
}


/**
 * Selects the master application, then returns each listed application's idString. Returns null on
 * a failed select or any exception, and an empty array when the card holds no applications. The
 * master application stays selected afterwards, so selectApplication must run before file
 * commands.
 */
fun getApplicationList(isoDep: IsoDep, desfire: DESFireEV1): Array<String?>? {
    try {

        val masterSuccess = desfire.selectApplication(MASTER_APPLICATION_IDENTIFIER)
        writeToUiAppend("selectMasterApplicationSuccess: $masterSuccess")
        if (!masterSuccess) {
            writeToUiAppend("selectMasterApplication NOT Success, aborted")
            return null
        }
        val desfireApplicationIdList = desfire.applicationsIds
        val applicationList = arrayOfNulls<String>(desfireApplicationIdList.size)
        for (i in desfireApplicationIdList.indices) {
            applicationList[i] = desfireApplicationIdList[i].idString
        }
        return applicationList

    } catch (e: IOException) {
        writeToUiAppend("IOException: " + e.message)
        e.printStackTrace()
        return null
    } catch (e: Exception) {
        writeToUiAppend("Exception: " + e.message)
        writeToUiAppend("Stack: " + Arrays.toString(e.stackTrace))
        e.printStackTrace()
        return null
    }

}


/**
 * Selects the application whose AID is given as hex and reads its key settings. Returns 0 only
 * when the select succeeded and aps is non-null, otherwise -1. Only IOException is caught here, so
 * other exceptions reach the caller.
 */
fun selectApplication(aps: Array<String?>?, desfire: DESFireEV1, appname: String = "A1A200"): Int {
    val dfSelectApplication: Boolean
    val desfireApplicationKeySettings: DesfireApplicationKeySettings
    try {
        val aid = FUtils.hexStringToByteArray(appname)
        // reverse the AID bytes (LSB first on the card)
        for (i in 0 until aid.size / 2) {
            // Swaps from both ends toward the middle; for three bytes only index 0 and 2 trade
            // places, so "A1A200" becomes 00 A2 A1, as in createApp.
            val temp = aid[i]
            aid[i] = aid[aid.size - i - 1]
            aid[aid.size - i - 1] = temp
        }
        dfSelectApplication = desfire.selectApplication(aid)
        desfireApplicationKeySettings = desfire.keySettings

    } catch (e: IOException) {
        e.printStackTrace()
        return -1
    }
    desfireApplicationKeySettings.maxKeys
    val desfireKeyType = desfireApplicationKeySettings.type
    val desfireKeyTypeString = desfireKeyType.toString()
    if (desfireKeyTypeString == DesfireKeyType.TDES.toString()) {
    }
    writeToUiAppend("SelectApplication Result: $dfSelectApplication")
    if (dfSelectApplication) {
        // aps is only tested for null; it is not searched for the AID.
        if (aps != null)
            return 0
        else return -1
    } else return -1

}

/**
 * Selects the card-level application 00 00 00 and returns false on a refusal or an exception
 * instead of throwing. Called before createApp, whose command works at that level.
 */
fun selectMasterApplication(desfire: DESFireEV1): Boolean {
    return try {
        val success = desfire.selectApplication(MASTER_APPLICATION_IDENTIFIER)
        if (!success) {
            writeToUiAppend("selectMasterApplication NOT Success, aborted")
            return false

        } else {
            writeToUiAppend("selectMasterApplication OK. selectedApplicationId = 00 00 00")
            true
        }

    } catch (e: IOException) {
        writeToUiAppend("IOException: " + e.message)
        e.printStackTrace()
        false
    } catch (e: Exception) {
        writeToUiAppend("Exception: " + e.message)
        writeToUiAppend("Stack: ${Arrays.toString(e.stackTrace)}")
        e.printStackTrace()
        false
    }
}
