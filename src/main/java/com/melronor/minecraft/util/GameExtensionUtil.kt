/*
 * Connects the app to the Minecraft game: it checks whether the game package is installed, logs
 * signing-key hashes, and builds and hands off skin packs. installSkin writes a PNG, manifest.json
 * and skins.json into one folder under external files storage. It zips that folder into
 * skin.mcpack with ZipHelper, then calls openPackWithMinecraft. That method exposes the zip
 * through a FileProvider content URI and shows a chooser, so the user picks the app that imports
 * it.
 */
package com.melronor.minecraft.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import androidx.core.content.FileProvider
import com.snatik.storage.Storage
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

object GameExtensionUtil {

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * the next line means the game is present.
     */
    fun isMinecraftInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(Constant.MINECRAFT_PACKAGE_NAME, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun openPackWithMinecraft(context: Context, packPath: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val mcpackFile = File(packPath)
            // This authority must match a FileProvider declared for this app; getUriForFile throws
            // for an unknown authority or a file outside its configured roots, and the catch below
            // only logs that.
            val packageNameFileProvider = "${context.packageName}.fileProvider"
            val packUri =
                FileProvider.getUriForFile(context, packageNameFileProvider, mcpackFile)
            if (packUri != null) {
                intent.setDataAndType(packUri, "application/octet-stream")
                // Without this grant the receiving app could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

                val chooser = Intent.createChooser(intent, "Install to:")
                context.startActivity(chooser)
            } else
                Log.d("Error", "Set Image As File not found!!!")
        } catch (e: Exception) {
            Log.d("Error", Log.getStackTraceString(e))
        }
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate of the hard-coded package, one log line
     * per signature; a missing package throws instead of logging.
     */
    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
    fun getKeyHash(context: Context) {
        val info =
            context.packageManager.getPackageInfo(
                "com.melronor.minecraft",
                PackageManager.GET_SIGNATURES
            )
        for (signature in info.signatures) {
            val md = MessageDigest.getInstance("SHA")
            md.update(signature.toByteArray())
            val hash = md.digest()
            Log.d("TAG123", Base64.encodeToString(hash, Base64.DEFAULT))
        }
    }

    fun installSkin(context: Context, imagePath: String, fileName: String) {
        try {
            val manifestJSON =
                "{\"format_version\":1,\"header\":{\"name\":\"SKIN_NAME\",\"uuid\":\"UUID_001\",\"version\":[1,0,0]},\"modules\":[{\"type\":\"skin_pack\",\"uuid\":\"UUID_002\",\"version\":[1,0,0]}]}"
            val manifestWithFilename =
                manifestJSON.replace("SKIN_NAME", fileName)
            // Both UUIDs are new random values on each call, so every generated pack gets its own
            // header and module identity.
            val manifestWithFilenameUUID1 =
                manifestWithFilename.replace("UUID_001", UUID.randomUUID().toString())
            val manifestWithFilenameUUID2 =
                manifestWithFilenameUUID1.replace("UUID_002", UUID.randomUUID().toString())

            val skinsJSON =
                "{\"geometry\":\"skinpacks\\/skins.json\",\"serialize_name\":\"SKIN_NAME\",\"localization_name\":\"SKIN_NAME\",\"skins\":[{\"localization_name\":\"current\",\"geometry\":\"geometry.humanoid.custom\",\"texture\":\"SKIN_NAME.png\",\"type\":\"free\"}]}"
            // Example: fileName "steve" gives texture "steve.png", which matches the copy made
            // below to $packPath/steve.png.
            val skinsWithFilename = skinsJSON.replace("SKIN_NAME", fileName)

            val packPath = context.getExternalFilesDir(null).toString() + "/" + Constant.PACK_FOLDER_SKINS
            val destinationManifestPath = "$packPath/manifest.json"
            val destinationSkinsJsonPath = "$packPath/skins.json"
            val storage = Storage(context)
            // Clearing the folder first keeps an earlier skin's PNG or skin.mcpack out of the new
            // pack.
            if (storage.isDirectoryExists(packPath))
                storage.deleteDirectory(packPath)
            storage.createDirectory(packPath)

            storage.copy(imagePath, "$packPath/$fileName.png")
            storage.createFile(destinationManifestPath, manifestWithFilenameUUID2)
            storage.createFile(destinationSkinsJsonPath, skinsWithFilename)

            val outputFilePath = "$packPath/skin.mcpack"
            ZipHelper.zip(packPath, outputFilePath)
            openPackWithMinecraft(context, outputFilePath)
        } catch (e: Exception) {
        }
    }
}
