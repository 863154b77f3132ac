/*
 * Turns replies shaped like prefix<>ciphertext into plain values. The segment after the first "<>"
 * is decrypted, and it is accepted only if its leading field matches one of the caller's tags.
 * Both readers return null when the separator is missing, the decryption is empty or the tag is
 * unknown.
 */
package org.soldavel.elevators

import org.soldavel.elevators.medals.Config

class Enc {
    companion object {
        const val CIPHER_KEY_LEN: Int = 16

        fun separateData(data: String, tag: List<String>): List<String>? {
            val sp = "<>"
            val spar = data.split(sp)
            if (spar.count() < 2) return null
            val sp2 = decrypt(spar[1])
            println("sp2=$sp2")
            if (sp2.count() == 0) return null
            val sp3 = sp2.split(",")
            // For a decrypted "A,1,2" with tags containing "A", this returns ["1","2"]. sp3[0]
            // always exists because split yields at least one element.
            if (tag.contains(sp3[0])) return sp3.subList(1, sp3.count())
            return null
        }

        fun getPlainData(
            encData: String,
            tag: List<String>,
            spA: String = "<>",
            spB: String = "<+>"
        ): String? {
            val spar = encData.split(spA)
            if (spar.count() < 2) return null
            val sp2 = decrypt(spar[1])
            if (sp2.count() == 0) return null
            val sp3 = sp2.split(spB)
            // This returns only the segment right after the tag; any further spB-separated
            // segments are dropped.
            if (sp3.count() > 1 && tag.contains(sp3[0])) return sp3[1]
            return null
        }

        fun decrypt(data: String): String {
            return decryptPlatform(data)
        }

        // Assembles the cipher key from fragments selected by the digits of Config.INDEX
        fun getIt(): String {
            val index: String = Config.INDEX
            val s1: String = Config.S_1
            val s2: String = Config.S_2
            val s3: String =  Config.S_3

            // Each INDEX character must be a digit, or toInt throws, and at least nine are needed
            // for the reads below.
            val i =  Array(index.length){it -> index[it].toString().toInt() }
            // Inclusive ranges take 2+3+3+1+1+1+3+1+1 = 16 characters, so the final cut to
            // CIPHER_KEY_LEN keeps all of them.
            return (s2.substring(i[0]..i[0] + 1) +
                    s3.substring(i[1]..i[1] + 2) +
                    s1.substring(i[2]..i[2] + 2) +
                    s3.substring(i[3]..i[3]) +
                    s1.substring(i[4]..i[4]) +
                    s1.substring(i[5]..i[5]) +
                    s1.substring(i[6]..i[6] + 2) +
                    s2.substring(i[7]..i[7]) +
                    s2.substring(i[8]..i[8])).substring(0..(CIPHER_KEY_LEN - 1))
        }
    }
}
