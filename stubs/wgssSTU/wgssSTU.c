/*
 * Stand-in for the maker's native library wgssSTU and for the STU tablet behind it; neither can be
 * had here. It implements the native methods of UsbDevice, UsbInterface, NativeInterface and
 * InterfaceQueue over a simulated tablet read from a text file, the device file:
 *   # comment
 *   usb 056a 00a5 0100          idVendor idProduct bcdDevice, hex
 *   feature 08 53 54 55 00 ...  a feature report as the tablet holds it, first byte its id
 *   input 01 80 01 2c 03 e8 ... an input report the pen sends, first byte its id
 * WGSSSTU_DEVICES lists the attached tablets' device files, split by ':'. Where WGSSSTU_LOG is set,
 * every report that the host sets or writes is appended to that file as one hex line. Setting
 * inking mode on (report 0x21) puts the file's input reports, in order, on the interface's queues.
 */
#include <jni.h>
#include <errno.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

typedef struct report {
	struct report *next;
	jsize length;
	jbyte data[];
} report;

typedef struct queue {
	pthread_mutex_t mutex;
	pthread_cond_t cond;
	report *head, *tail;
	int predicate;          /* the flag of set_predicate */
	int removed;            /* its interface has disconnected */
	struct tablet *tablet;  /* the interface that feeds it, under lock */
	struct queue *next;     /* the next queue of that interface, under lock */
} queue;

typedef struct tablet {
	int connected;
	jshort usb[3];          /* idVendor, idProduct, bcdDevice */
	report *feature[256];   /* the current feature report of each id */
	jint length[256];       /* each id's report length in the device file */
	report *input;          /* the pen's input reports, in order */
	queue *queues;
} tablet;

/* Guards every tablet and the links between tablets and queues; taken before a queue's mutex. */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* The field of NativeObject that holds the handle of the native state. */
static jfieldID handleField(JNIEnv *env) {
	return (*env)->GetFieldID(env, (*env)->FindClass(env, "com/ValneVel/NativeObject"), "handle", "J");
}

static void *getHandle(JNIEnv *env, jobject object) {
	return (void *) (intptr_t) (*env)->GetLongField(env, object, handleField(env));
}

static void setHandle(JNIEnv *env, jobject object, void *state) {
	(*env)->SetLongField(env, object, handleField(env), (jlong) (intptr_t) state);
}

static void throwSTU(JNIEnv *env, const char *name, const char *message) {
	char className[64];
	snprintf(className, sizeof className, "com/ValneVel/STU/%s", name);
	(*env)->ThrowNew(env, (*env)->FindClass(env, className), message);
}

static report *newReport(const jbyte *data, jsize length) {
	report *r = malloc(sizeof(report) + length);
	r->next = NULL;
	r->length = length;
	memcpy(r->data, data, length);
	return r;
}

static void freeReports(report *r) {
	while (r) {
		report *next = r->next;
		free(r);
		r = next;
	}
}

/* Hands a report over to Java as a new array and frees it; NULL stays NULL. */
static jbyteArray toArray(JNIEnv *env, report *r) {
	if (!r)
		return NULL;
	jbyteArray array = (*env)->NewByteArray(env, r->length);
	if (array)
		(*env)->SetByteArrayRegion(env, array, 0, r->length, r->data);
	free(r);
	return array;
}

/* The device file at a 1-based address in WGSSSTU_DEVICES, or NULL; the caller frees it. */
static char *devicePath(int address) {
	const char *p = getenv("WGSSSTU_DEVICES");
	while (p && *p) {
		size_t n = strcspn(p, ":");
		if (n && --address == 0)
			return strndup(p, n);
		p += n + (p[n] == ':');
	}
	return NULL;
}

/* Reads a device file into an empty tablet; 0, or an errno value when it can't be read. */
static int load(tablet *t, const char *path) {
	FILE *file = path ? fopen(path, "r") : NULL;
	if (!file)
		return path ? errno : ENODEV;
	char *line = NULL;
	size_t size = 0;
	report **inputTail = &t->input;
	while (getline(&line, &size, file) != -1) {
		char word[16], *p, *end;
		unsigned int usb[3];
		int n;
		if ((p = strchr(line, '#')))
			*p = 0;
		if (sscanf(line, "%15s%n", word, &n) != 1)
			continue;
		p = line + n;
		if (!strcmp(word, "usb")) {
			if (sscanf(p, "%x %x %x", &usb[0], &usb[1], &usb[2]) == 3)
				for (int i = 0; i < 3; ++i)
					t->usb[i] = (jshort) usb[i];
			continue;
		}
		jbyte data[strlen(p) / 2 + 1];
		jsize length = 0;
		for (unsigned long value = strtoul(p, &end, 16); end != p; value = strtoul(p, &end, 16)) {
			data[length++] = (jbyte) value;
			p = end;
		}
		if (length == 0)
			continue;
		if (!strcmp(word, "feature")) {
			uint8_t id = (uint8_t) data[0];
			free(t->feature[id]);
			t->feature[id] = newReport(data, length);
			t->length[id] = length;
		} else if (!strcmp(word, "input")) {
			*inputTail = newReport(data, length);
			inputTail = &(*inputTail)->next;
		}
	}
	free(line);
	fclose(file);
	return 0;
}

/* Drops the tablet's state and ends its queues' feed: a wait on an empty one then fails. */
static void disconnectTablet(tablet *t) {
	for (queue *q = t->queues; q; q = q->next) {
		pthread_mutex_lock(&q->mutex);
		q->removed = 1;
		q->tablet = NULL;
		pthread_cond_broadcast(&q->cond);
		pthread_mutex_unlock(&q->mutex);
	}
	for (int id = 0; id < 256; ++id)
		free(t->feature[id]);
	freeReports(t->input);
	memset(t, 0, sizeof *t);
}

static void appendReport(queue *q, report *r) {
	if (q->tail)
		q->tail->next = r;
	else
		q->head = r;
	q->tail = r;
}

static report *popReport(queue *q) {
	report *r = q->head;
	if (r) {
		q->head = r->next;
		if (!q->head)
			q->tail = NULL;
		r->next = NULL;
	}
	return r;
}

static void logReport(const report *r) {
	const char *path = getenv("WGSSSTU_LOG");
	FILE *file = path ? fopen(path, "a") : NULL;
	if (!file)
		return;
	for (jsize i = 0; i < r->length; ++i)
		fprintf(file, i ? " %02x" : "%02x", (uint8_t) r->data[i]);
	fputc('\n', file);
	fclose(file);
}

/* UsbDevice */

JNIEXPORT jobjectArray JNICALL Java_com_ValneVel_STU_UsbDevice_getUsbDevices(JNIEnv *env, jclass usbDevice) {
	jclass libusb = (*env)->FindClass(env, "com/ValneVel/STU/UsbDevice_libusb");
	jmethodID init = (*env)->GetMethodID(env, libusb, "<init>", "(SSSBB)V");
	char *path;
	int count = 0;
	while ((path = devicePath(count + 1))) {
		free(path);
		++count;
	}
	jobjectArray devices = (*env)->NewObjectArray(env, count, usbDevice, NULL);
	for (int address = 1; devices && address <= count; ++address) {
		tablet t = { 0 };
		path = devicePath(address);
		load(&t, path);
		free(path);
		jobject device = (*env)->NewObject(env, libusb, init, t.usb[0], t.usb[1], t.usb[2], (jbyte) 1, (jbyte) address);
		disconnectTablet(&t);
		(*env)->SetObjectArrayElement(env, devices, address - 1, device);
		(*env)->DeleteLocalRef(env, device);
	}
	return devices;
}

/* UsbInterface */

JNIEXPORT void JNICALL Java_com_ValneVel_STU_UsbInterface_create(JNIEnv *env, jobject self) {
	setHandle(env, self, calloc(1, sizeof(tablet)));
}

JNIEXPORT void JNICALL Java_com_ValneVel_STU_UsbInterface_free(JNIEnv *env, jobject self) {
	tablet *t = getHandle(env, self);
	if (!t)
		return;
	pthread_mutex_lock(&lock);
	disconnectTablet(t);
	pthread_mutex_unlock(&lock);
	free(t);
	setHandle(env, self, NULL);
}

static jint connectFile(JNIEnv *env, jobject self, const char *path) {
	tablet *t = getHandle(env, self);
	pthread_mutex_lock(&lock);
	disconnectTablet(t);
	int error = load(t, path);
	t->connected = !error;
	pthread_mutex_unlock(&lock);
	return error;
}

static jint connectString(JNIEnv *env, jobject self, jstring fileName) {
	const char *path = fileName ? (*env)->GetStringUTFChars(env, fileName, NULL) : NULL;
	jint error = connectFile(env, self, path);
	if (path)
		(*env)->ReleaseStringUTFChars(env, fileName, path);
	return error;
}

static jint connectAddress(JNIEnv *env, jobject self, jobject device) {
	jfieldID deviceAddress = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, device), "deviceAddress", "B");
	char *path = devicePath((uint8_t) (*env)->GetByteField(env, device, deviceAddress));
	jint error = connectFile(env, self, path);
	free(path);
	return error;
}

JNIEXPORT jint JNICALL Java_com_ValneVel_STU_UsbInterface_connect__Ljava_lang_String_2Ljava_lang_String_2Z(
		JNIEnv *env, jobject self, jstring fileName, jstring bulkFileName, jboolean exclusiveLock) {
	return connectString(env, self, fileName);
}

JNIEXPORT jint JNICALL Java_com_ValneVel_STU_UsbInterface_connect__Lcom_ValneVel_STU_UsbDevice_1Win32_2Z(
		JNIEnv *env, jobject self, jobject device, jboolean exclusiveLock) {
	jfieldID fileName = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, device), "fileName", "Ljava/lang/String;");
	return connectString(env, self, (*env)->GetObjectField(env, device, fileName));
}

JNIEXPORT jint JNICALL Java_com_ValneVel_STU_UsbInterface_connect__Lcom_ValneVel_STU_UsbDevice_1libusb_2Z(
		JNIEnv *env, jobject self, jobject device, jboolean exclusiveLock) {
	return connectAddress(env, self, device);
}

JNIEXPORT jint JNICALL Java_com_ValneVel_STU_UsbInterface_connect__Lcom_ValneVel_STU_UsbDevice_1OSX_2Z(
		JNIEnv *env, jobject self, jobject device, jboolean exclusiveLock) {
	return connectAddress(env, self, device);
}

/* NativeInterface */

JNIEXPORT void JNICALL Java_com_ValneVel_STU_NativeInterface_disconnect(JNIEnv *env, jobject self) {
	tablet *t = getHandle(env, self);
	pthread_mutex_lock(&lock);
	disconnectTablet(t);
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_ValneVel_STU_NativeInterface_isConnected(JNIEnv *env, jobject self) {
	tablet *t = getHandle(env, self);
	pthread_mutex_lock(&lock);
	jboolean connected = t->connected;
	pthread_mutex_unlock(&lock);
	return connected;
}

JNIEXPORT jboolean JNICALL Java_com_ValneVel_STU_NativeInterface_supportsWrite(JNIEnv *env, jobject self) {
	return Java_com_ValneVel_STU_NativeInterface_isConnected(env, self);
}

JNIEXPORT jbyteArray JNICALL Java_com_ValneVel_STU_NativeInterface_get(JNIEnv *env, jobject self, jbyteArray array) {
	tablet *t = getHandle(env, self);
	jsize length = (*env)->GetArrayLength(env, array);
	jbyte id;
	(*env)->GetByteArrayRegion(env, array, 0, 1, &id);
	if ((*env)->ExceptionCheck(env))
		return NULL;
	pthread_mutex_lock(&lock);
	report *r = t->feature[(uint8_t) id];
	const char *error = !t->connected ? "not connected" : !r ? "report not supported" : NULL;
	if (!error)
		(*env)->SetByteArrayRegion(env, array, 0, length < r->length ? length : r->length, r->data);
	pthread_mutex_unlock(&lock);
	if (error)
		throwSTU(env, "STUException", error);
	return error ? NULL : array;
}

/* set and write: the report becomes the current one of its id, and inking on feeds the pen. */
static void setReport(JNIEnv *env, jobject self, jbyteArray array, const char *notConnected) {
	tablet *t = getHandle(env, self);
	jsize length = (*env)->GetArrayLength(env, array);
	jbyte *data = (*env)->GetByteArrayElements(env, array, NULL);
	report *set = newReport(data, length);
	(*env)->ReleaseByteArrayElements(env, array, data, JNI_ABORT);
	uint8_t id = length ? (uint8_t) set->data[0] : 0;
	pthread_mutex_lock(&lock);
	const char *error = !t->connected ? notConnected : !t->feature[id] ? "SetErrorException" : NULL;
	if (!error) {
		free(t->feature[id]);
		t->feature[id] = set;
		logReport(set);
		if (id == 0x21 && length > 1 && set->data[1] != 0) {
			for (queue *q = t->queues; q; q = q->next) {
				pthread_mutex_lock(&q->mutex);
				for (report *r = t->input; r; r = r->next)
					appendReport(q, newReport(r->data, r->length));
				pthread_cond_broadcast(&q->cond);
				pthread_mutex_unlock(&q->mutex);
			}
		}
	}
	pthread_mutex_unlock(&lock);
	if (error) {
		free(set);
		throwSTU(env, error, error == notConnected ? "not connected" : "report not supported");
	}
}

JNIEXPORT void JNICALL Java_com_ValneVel_STU_NativeInterface_set(JNIEnv *env, jobject self, jbyteArray report) {
	setReport(env, self, report, "STUException");
}

JNIEXPORT void JNICALL Java_com_ValneVel_STU_NativeInterface_write(JNIEnv *env, jobject self, jbyteArray report) {
	setReport(env, self, report, "WriteNotSupportedException");
}

JNIEXPORT jobject JNICALL Java_com_ValneVel_STU_NativeInterface_interfaceQueue(JNIEnv *env, jobject self) {
	jclass interfaceQueue = (*env)->FindClass(env, "com/ValneVel/STU/InterfaceQueue");
	jobject object = (*env)->NewObject(env, interfaceQueue, (*env)->GetMethodID(env, interfaceQueue, "<init>", "()V"));
	if (!object)
		return NULL;
	tablet *t = getHandle(env, self);
	queue *q = getHandle(env, object);
	pthread_mutex_lock(&lock);
	if (t->connected) {
		q->tablet = t;
		q->next = t->queues;
		t->queues = q;
	} else {
		q->removed = 1;
	}
	pthread_mutex_unlock(&lock);
	return object;
}

JNIEXPORT void JNICALL Java_com_ValneVel_STU_NativeInterface_queueNotifyAll(JNIEnv *env, jobject self) {
	tablet *t = getHandle(env, self);
	pthread_mutex_lock(&lock);
	for (queue *q = t->queues; q; q = q->next) {
		pthread_mutex_lock(&q->mutex);
		pthread_cond_broadcast(&q->cond);
		pthread_mutex_unlock(&q->mutex);
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jintArray JNICALL Java_com_ValneVel_STU_NativeInterface_getReportCountLengths(JNIEnv *env, jobject self) {
	tablet *t = getHandle(env, self);
	jintArray lengths = (*env)->NewIntArray(env, 256);
	pthread_mutex_lock(&lock);
	if (lengths)
		(*env)->SetIntArrayRegion(env, lengths, 0, 256, t->length);
	pthread_mutex_unlock(&lock);
	return lengths;
}

JNIEXPORT jshort JNICALL Java_com_ValneVel_STU_NativeInterface_getProductId(JNIEnv *env, jobject self) {
	tablet *t = getHandle(env, self);
	pthread_mutex_lock(&lock);
	jshort idProduct = t->usb[1];
	pthread_mutex_unlock(&lock);
	return idProduct;
}

/* InterfaceQueue */

JNIEXPORT void JNICALL Java_com_ValneVel_STU_InterfaceQueue_create(JNIEnv *env, jobject self) {
	queue *q = calloc(1, sizeof(queue));
	pthread_mutex_init(&q->mutex, NULL);
	pthread_cond_init(&q->cond, NULL);
	setHandle(env, self, q);
}

JNIEXPORT void JNICALL Java_com_ValneVel_STU_InterfaceQueue_free(JNIEnv *env, jobject self) {
	queue *q = getHandle(env, self);
	if (!q)
		return;
	pthread_mutex_lock(&lock);
	if (q->tablet) {
		queue **link = &q->tablet->queues;
		while (*link != q)
			link = &(*link)->next;
		*link = q->next;
	}
	pthread_mutex_unlock(&lock);
	freeReports(q->head);
	pthread_cond_destroy(&q->cond);
	pthread_mutex_destroy(&q->mutex);
	free(q);
	setHandle(env, self, NULL);
}

JNIEXPORT void JNICALL Java_com_ValneVel_STU_InterfaceQueue_clear(JNIEnv *env, jobject self) {
	queue *q = getHandle(env, self);
	pthread_mutex_lock(&q->mutex);
	freeReports(q->head);
	q->head = q->tail = NULL;
	pthread_mutex_unlock(&q->mutex);
}

JNIEXPORT jboolean JNICALL Java_com_ValneVel_STU_InterfaceQueue_isEmpty(JNIEnv *env, jobject self) {
	queue *q = getHandle(env, self);
	pthread_mutex_lock(&q->mutex);
	jboolean empty = q->head == NULL;
	pthread_mutex_unlock(&q->mutex);
	return empty;
}

JNIEXPORT void JNICALL Java_com_ValneVel_STU_InterfaceQueue_notify_1getReport(JNIEnv *env, jobject self) {
	queue *q = getHandle(env, self);
	pthread_mutex_lock(&q->mutex);
	pthread_cond_signal(&q->cond);
	pthread_mutex_unlock(&q->mutex);
}

JNIEXPORT void JNICALL Java_com_ValneVel_STU_InterfaceQueue_notifyAll_1getReport(JNIEnv *env, jobject self) {
	queue *q = getHandle(env, self);
	pthread_mutex_lock(&q->mutex);
	pthread_cond_broadcast(&q->cond);
	pthread_mutex_unlock(&q->mutex);
}

JNIEXPORT jbyteArray JNICALL Java_com_ValneVel_STU_InterfaceQueue_try_1getReport(JNIEnv *env, jobject self) {
	queue *q = getHandle(env, self);
	pthread_mutex_lock(&q->mutex);
	report *r = popReport(q);
	pthread_mutex_unlock(&q->mutex);
	return toArray(env, r);
}

/*
 * Returns the next report. While the queue is empty it asks the predicate object, or the queue's
 * own flag where ownFlag is set, under the mutex and returns NULL when that is true, else waits,
 * until the deadline where one is given. Once the interface has disconnected it throws instead.
 */
static jbyteArray waitReport(JNIEnv *env, jobject self, jobject predicate, int ownFlag, const struct timespec *deadline) {
	queue *q = getHandle(env, self);
	jmethodID test = (*env)->GetMethodID(env, (*env)->FindClass(env, "com/ValneVel/STU/Predicate"), "predicate", "()Z");
	report *r;
	int removed = 0;
	pthread_mutex_lock(&q->mutex);
	while (!(r = popReport(q)) && !(removed = q->removed)) {
		if (predicate ? (*env)->CallBooleanMethod(env, predicate, test) || (*env)->ExceptionCheck(env) : ownFlag && q->predicate)
			break;
		if (deadline ? pthread_cond_timedwait(&q->cond, &q->mutex, deadline) == ETIMEDOUT : pthread_cond_wait(&q->cond, &q->mutex) != 0)
			break;
	}
	pthread_mutex_unlock(&q->mutex);
	if (removed)
		throwSTU(env, "DeviceRemovedException", "device removed");
	return toArray(env, r);
}

JNIEXPORT jbyteArray JNICALL Java_com_ValneVel_STU_InterfaceQueue_wait_1getReport(JNIEnv *env, jobject self, jobject predicate) {
	return waitReport(env, self, predicate, 0, NULL);
}

JNIEXPORT jbyteArray JNICALL Java_com_ValneVel_STU_InterfaceQueue_wait_1until_1getReport(JNIEnv *env, jobject self, jobject date) {
	jlong ms = (*env)->CallLongMethod(env, date, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, date), "getTime", "()J"));
	struct timespec deadline = { ms / 1000, (ms % 1000) * 1000000 };
	return waitReport(env, self, NULL, 0, &deadline);
}

JNIEXPORT jboolean JNICALL Java_com_ValneVel_STU_InterfaceQueue_get_1predicate(JNIEnv *env, jobject self) {
	queue *q = getHandle(env, self);
	pthread_mutex_lock(&q->mutex);
	jboolean predicate = q->predicate;
	pthread_mutex_unlock(&q->mutex);
	return predicate;
}

JNIEXPORT void JNICALL Java_com_ValneVel_STU_InterfaceQueue_set_1predicate(JNIEnv *env, jobject self, jboolean p) {
	queue *q = getHandle(env, self);
	pthread_mutex_lock(&q->mutex);
	q->predicate = p;
	pthread_cond_broadcast(&q->cond);
	pthread_mutex_unlock(&q->mutex);
}

JNIEXPORT jbyteArray JNICALL Java_com_ValneVel_STU_InterfaceQueue_wait_1getReport_1predicate(JNIEnv *env, jobject self) {
	return waitReport(env, self, NULL, 1, NULL);
}
